package snap.albumlist.adapter

/**
 * A row of the snap's album picker: the row that names a new album, or an existing album.
 */
sealed class SnapPickAlbumItem {

    /**
     * This is read-only; a change of selection goes through withSelected.
     */
    abstract val isSelected: Boolean

    /**
     * The same row, selected or not.
     */
    abstract fun withSelected(selected: Boolean): SnapPickAlbumItem
}
