/*
 * Shows the post publishing progress screen, inflated from the layout named by layoutId and bound
 * lazily through viewBinding. In onViewCreated it sets the toolbar title and wires the navigation
 * icon and the bottom action button, labelled not to publish, to their click handlers.
 */
package com.cysaria.v3.ui.post.progress

import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels

import com.cysaria.R
import com.cysaria.v3.ui.common.BaseFragment
import com.cysaria.v3.ui.post.PostViewModel

import databinding.FragmentPostPublishProgressBinding

import delegates.viewBinding

class PostPublishProgressFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_post_publish_progress

    private val binding by viewBinding(FragmentPostPublishProgressBinding::bind)
    /**
     * Scoped to the host activity, so this fragment gets the same PostViewModel instance as other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<PostViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.postPublishProgressToolbar.apply {
            E(R.string.create_post_stage_1_title)
            A()
            setNavigationOnClickListener(::onNavigationClick)
        }

        binding.postPublishProgressToolbarAction.button.apply {
            setText(R.string.new_post_dont_publish)
            setOnClickListener(::onDontTapToPublishClick)
        }
    }

    private fun onNavigationClick(v: View) {

    }

    private fun onDontTapToPublishClick(view: View) {

    }

    companion object
}
