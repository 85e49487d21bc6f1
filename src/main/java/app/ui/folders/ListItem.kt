package app.ui.folders

/**
 * A row of the picker's folder list: the sort row, the camera, or a folder.
 */
sealed class ListItem
