package com.cysaria.v3.ui.snap

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.ui.image.ImageSelectorFragment
import com.cysaria.v3.ui.snap.album.SnapPickAlbumFragment
import com.cysaria.v3.ui.snap.comment.SnapAddCommentFragment
import com.cysaria.v3.ui.snap.progress.SnapProgressFragment
import com.syvora.androidkit.navigation.FragmentNavigationFactory
import com.syvora.androidkit.navigation.FragmentNavigationItem

/**
 * Maps each snap stage to the fragment shown in the given container.
 */
class SnapStageFragmentFactory(containerId: Int, manager: FragmentManager) : FragmentNavigationFactory(containerId, manager)  {

    /**
     * The cast fails for any item that is not a SnapStage; the when has no else branch, so every
     * SnapStage value must be handled here.
     */
    override fun createFragment(item: FragmentNavigationItem): Fragment =
        when (item as SnapStage) {
            SnapStage.PickPhoto -> ImageSelectorFragment.newInstance(1, 640, 640, null, null)
            SnapStage.AddComment -> SnapAddCommentFragment()
            SnapStage.PickAlbum -> SnapPickAlbumFragment()
            SnapStage.Progress -> SnapProgressFragment()
        }
}
