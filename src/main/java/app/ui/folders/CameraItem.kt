package app.ui.folders

/**
 * The camera row; [permission] tells whether the camera may be used.
 */
data class CameraItem(val permission: Boolean) : ListItem()
