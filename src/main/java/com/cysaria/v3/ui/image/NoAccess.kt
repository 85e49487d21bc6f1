package com.cysaria.v3.ui.image

/**
 * No access to the device's images: the lists stay empty.
 */
data object NoAccess : ImageSelectorEvent()
