package com.cysaria.v3.ui.post.publish

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import com.cysaria.v3.ui.post.feedback.PostFeedbackCheckedListener
import databinding.FragmentPostPublishDetailsBinding
import app.handlers.DispatchingClickListener
import kotlinx.coroutines.launch
import app.ui.listeners.ClickDispatcher
import viewbinding.viewBinding

class PostPublishDetailsFragment : BaseEventBusFragment() {

    companion object

    override val layoutId: Int = R.layout.fragment_post_publish_details

    private val binding: FragmentPostPublishDetailsBinding by viewBinding(
        FragmentPostPublishDetailsBinding::bind
    )

    private val viewModel: CreatePostViewModel by activityViewModels()

    /**
     * Scoped to this fragment, unlike viewModel, so the publish details reset when the fragment is
     * destroyed.
     */
    private val sharedViewModel: PostPublishDetailsViewModel by viewModels {
        GalleryViewModelFactory {
            PostPublishDetailsViewModel()
        }
    }

    private var state: PostPublishDetailsHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            D(R.string.appbar_post_publish_details)
            z()
            B(PostPublishDetailsClickListener(this@PostPublishDetailsFragment, 0))
        }
        with(binding.buttonBinding.button) {
            text = getString(R.string.post_publish)
            // Index 1 selects the publish action; 0 is the toolbar click.
            setOnClickListener(PostPublishDetailsClickListener(this@PostPublishDetailsFragment, 1))
        }

        binding.commentsSwitch.setOnCheckedChangeListener(PostFeedbackCheckedListener(1, this))
        // Tapping the row around the switch is dispatched with code 16 against the binding.
        binding.commentsLayout.setOnClickListener(ClickDispatcher(16, binding))

        with(binding) {
            // One listener instance with code 14 serves both cards.
            with(
                DispatchingClickListener(
                    14,
                    this,
                    this@PostPublishDetailsFragment
                )
            ) {
                publicCard.setOnClickListener(this)
                privateCard.setOnClickListener(this)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below CREATED and restarts on return, re-applying the latest
            // details to the views.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                with(sharedViewModel) {
                    publishDetails.collect { publishDetails ->
                        binding.apply {
                            // The two cards are always set opposite to each other, so exactly one
                            // shows as checked.
                            publicCard.isChecked = publishDetails.isPublic
                            privateCard.isChecked = !publishDetails.isPublic
                            // Setting isChecked here also fires the checked-change listener
                            // registered above.
                            commentsSwitch.isChecked = publishDetails.isCommentsEnabled
                        }
                    }
                }
            }
        }
    }
}
