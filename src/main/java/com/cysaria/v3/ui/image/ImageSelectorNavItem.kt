/*
 * Image selector destinations; an Images item is named by its folder path plus "/images", e.g.
 * "/DCIM/images".
 */
package com.cysaria.v3.ui.image

import com.cysaria.v3.arch.navigation.FragmentNavigationItem

sealed class ImageSelectorNavItem(name: String) : FragmentNavigationItem(name) {
    data object Folders : ImageSelectorNavItem("folders")

    data class Images(
        val folderPath: String,
        val folderName: String
    ) : ImageSelectorNavItem("$folderPath/images")
}
