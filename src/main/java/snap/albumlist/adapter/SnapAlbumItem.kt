/*
 * Wraps an existing album as a list row with its selection flag; withSelected copies the album
 * into a new item.
 */
package snap.albumlist.adapter

import com.cysaria.v3.ui.snap.model.SnapAlbum

class SnapAlbumItem(val album: SnapAlbum, override val isSelected: Boolean) : SnapPickAlbumItem() {

    override fun withSelected(selected: Boolean) = SnapAlbumItem(album, selected)

    /**
     * Only the album counts for equality, so a row keeps its identity when its selection flips.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SnapAlbumItem

        if (album != other.album) return false

        return true
    }

    override fun hashCode(): Int {
        return album.hashCode()
    }

    override fun toString(): String {
        return "SnapAlbumItem(album=$album, isSelected=$isSelected)"
    }

}
