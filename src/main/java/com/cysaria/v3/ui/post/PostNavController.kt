/*
 * Turns the post flow's navigation items into fragments for FragmentNavigator to place in the
 * given container. Each item must be a PostStage. The five editing stages receive their post type
 * and car id through one shared argument helper, while the progress and blocked screens get no
 * arguments.
 */
package com.cysaria.v3.ui.post

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.arch.navigation.FragmentNavigationItem
import com.cysaria.v3.ui.post.body.PostBodyFragment
import com.cysaria.v3.ui.post.error.PostBlockedFragment
import com.cysaria.v3.ui.post.feedback.PostFeedbackFragment
import com.cysaria.v3.ui.post.info.PostInfoFragment
import com.cysaria.v3.ui.post.progress.PostProgressFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import com.cysaria.v3.ui.post.targeting.PostTargetingFragment
import com.syvora.androidkit.navigation.FragmentNavigator

/**
 * Shows the fragment of each post stage; the editing stages get the post type and car id as
 * arguments.
 */
class PostNavController(
    fragmentContainerId: Int,
    fragmentManager: FragmentManager,
) : FragmentNavigator(fragmentContainerId, fragmentManager) {

    /**
     * An item that is not a PostStage fails the cast with a ClassCastException. Progress needs no
     * arguments, and every PostStage not matched above, whatever its kind, falls to the blocked
     * screen.
     */
    override fun createFragment(item: FragmentNavigationItem): Fragment =
        when (val stage = item as PostStage) {
            is PostStage.Body -> PostBodyFragment().withArgs(stage.postType, stage.carId)
            is PostStage.Info -> PostInfoFragment().withArgs(stage.postType, stage.carId)
            is PostStage.Feedback -> PostFeedbackFragment().withArgs(stage.postType, stage.carId)
            is PostStage.Targeting -> PostTargetingFragment().withArgs(stage.postType, stage.carId)
            is PostStage.PublishDetails -> PostPublishDetailsFragment().withArgs(stage.postType, stage.carId)
            is PostStage.Progress -> PostProgressFragment()
            else -> PostBlockedFragment()
        }

    /**
     * Sets a new argument bundle, replacing any the fragment had. apply returns the fragment
     * itself, so the call chains right after each constructor.
     */
    private fun Fragment.withArgs(postType: Int, carId: Long) =
        apply { arguments = bundleOf("arg_postType" to postType, "arg_carId" to carId) }
}
