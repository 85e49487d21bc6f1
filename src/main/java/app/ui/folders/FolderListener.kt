package app.ui.folders

/**
 * The screen around the folder list: it takes a photo when the camera row is tapped.
 */
interface FolderListener {

    /**
     * Takes no arguments, so the camera row's permission flag is not passed on.
     */
    fun onCameraPreviewClick()
}
