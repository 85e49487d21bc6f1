/*
 * Holds the data of one folder row: a name, an optional date, a path, a cover path and a count
 * that is set after construction. Equality and hash cover all five values, so the adapter's
 * DiffUtil sees a folder with any changed value, count included, as a different item.
 */
package app.ui.folders

class FolderItem(
    val name: String,
    val lastDateAdded: Long?,
    val path: String?,
    val coverPath: String?,
) : ListItem() {
    /**
     * count is mutable and part of the hash, so changing it alters the hashCode of an item already
     * placed in a hashed collection.
     */
    var count: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FolderItem) return false

        if (name != other.name) return false
        if (path != other.path) return false
        if (coverPath != other.coverPath) return false
        if (lastDateAdded != other.lastDateAdded) return false
        return count == other.count
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (coverPath?.hashCode() ?: 0)
        result = 31 * result + (lastDateAdded?.hashCode() ?: 0)
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "FolderItem(name=$name, path=$path, coverPath=$coverPath, lastDateAdded=$lastDateAdded, count=$count)"
    }
}
