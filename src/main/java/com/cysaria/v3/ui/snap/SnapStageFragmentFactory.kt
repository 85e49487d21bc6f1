package com.cysaria.v3.ui.snap

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.arch.navigation.FragmentNavigationItem
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment
import com.syvora.androidkit.navigation.FragmentNavigator

/**
 * Maps each snap stage to the fragment shown in the given container.
 */
class SnapStageFragmentFactory(fragmentContainerId: Int, fragmentManager: FragmentManager) : FragmentNavigator(fragmentContainerId, fragmentManager)  {

    /**
     * The cast fails for any item that is not a SnapStage; every stage but the three editing ones
     * is the progress stage.
     */
    override fun createFragment(item: FragmentNavigationItem): Fragment =
        when (item as SnapStage) {
            is SnapStage.PickPhoto -> ImageSelectorFragment.newInstance(1, 640, 640, null, null)
            is SnapStage.AddComment -> SnapAddCommentFragment()
            is SnapStage.PickAlbum -> SnapPickAlbumFragment()
            else -> SnapProgressFragment()
        }
}
