package com.cysaria.v3.ui.image

/**
 * Access to every image of the device.
 */
data object FullAccess : ImageSelectorEvent()
