/*
 * Describes the row for making a new album: name length bounds plus a selection flag, with
 * withSelected copying the bounds into a new item.
 */
package snap.albumlist.adapter

class AddAlbumItem(
    val minNameLength: Int,
    override val isSelected: Boolean,
    val maxNameLength: Int
) : SnapPickAlbumItem() {

    override fun withSelected(selected: Boolean) = AddAlbumItem(minNameLength, selected, maxNameLength)

    /**
     * isSelected is left out, so the list diff matches the same row across selection changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddAlbumItem

        if (minNameLength != other.minNameLength) return false
        if (maxNameLength != other.maxNameLength) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, bounds 1 and 50 hash to 31 * 1 + 50 = 81.
        var result = minNameLength
        result = 31 * result + maxNameLength
        return result
    }

    override fun toString(): String {
        return "AddAlbumItem(minNameLength=$minNameLength, maxNameLength=$maxNameLength, isSelected=$isSelected)"
    }

}
