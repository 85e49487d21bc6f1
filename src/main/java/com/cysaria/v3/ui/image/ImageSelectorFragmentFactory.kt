/*
 * Builds the fragment for each image selector destination on behalf of the FragmentNavigator,
 * which places it in the given container: Folders gets a new FoldersFragment, Images an
 * ImagesFragment made from the item's folder path and name.
 */
package com.cysaria.v3.ui.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.ui.image.folder.FoldersFragment
import com.cysaria.v3.ui.image.image.ImagesFragment
import com.cysaria.v3.arch.navigation.FragmentNavigationItem
import com.syvora.androidkit.navigation.FragmentNavigator

class ImageSelectorFragmentFactory(
    fragmentContainerId: Int,
    fragmentManager: FragmentManager,
) : FragmentNavigator(fragmentContainerId, fragmentManager) {

    /**
     * An item that is not an ImageSelectorNavItem fails the cast.
     */
    override fun createFragment(item: FragmentNavigationItem): Fragment =
        when (val navItem = item as ImageSelectorNavItem) {
            is ImageSelectorNavItem.Folders -> FoldersFragment()
            is ImageSelectorNavItem.Images -> ImagesFragment.newInstance(
                folderPath = navItem.folderPath,
                folderName = navItem.folderName,
            )
        }
}
