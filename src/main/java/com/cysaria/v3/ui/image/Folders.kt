package com.cysaria.v3.ui.image

/**
 * The screen shows the folder list.
 */
data object Folders : ImageSelectorState()
