package com.cysaria.v3.ui.image

/**
 * Names the folder for this error action.
 */
data class Images(
    val folderName: String,
) : PostErrorAction()
