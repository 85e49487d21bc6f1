package com.cysaria.v3.ui.image

/**
 * The screen shows the images of this folder.
 */
data class Images(
    val folderName: String,
) : ImageSelectorState()
