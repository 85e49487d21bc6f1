/*
 * Collects a post's targeting text as one step of post creation. The toolbar's back icon and the
 * bottom button both use PostTargetingClickListener, with codes 0 and 1. Each edit of the text
 * field is written into the targeting view model's saved state. While the view exists, the field
 * is filled once from the view model's targeting flow, and the counter limit and the button's
 * enabled state follow postLimits and nextEnabled. A negative dialog result with request code 5
 * advances the shared CreatePostViewModel's post index.
 */
package com.cysaria.v3.ui.post.targeting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import app.pickers.DialogResultListener
import com.cysaria.android.viewBinding
import com.cysaria.R
import com.cysaria.databinding.FragmentPostTargetingBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PostTargetingFragment :
    BaseEventBusFragment(),
    DialogResultListener {
    companion object {}

    override val layoutId = R.layout.fragment_post_targeting
    val binding: FragmentPostTargetingBinding by viewBinding(
        FragmentPostTargetingBinding::bind
    )

    /**
     * Scoped to the activity, so this instance is shared with whatever else in that activity reads
     * it.
     */
    val postViewModel: CreatePostViewModel by activityViewModels()
    val targetingViewModel:
        PostTargetingViewModel by viewModels<PostTargetingViewModel> {
            androidx.lifecycle.viewmodel.viewModelFactory {
                initializer {
                    // Runs on first access of targetingViewModel, so the injected factory must be
                    // set by then; requireArguments() throws if the fragment has no arguments, and
                    // a missing key reads as 0.
                    viewModelFactory.create(
                        createSavedStateHandle(),
                        requireArguments().getInt("arg_postType"),
                        requireArguments().getLong("arg_carId"),
                    )
                }
            }
        }

    @Inject
    lateinit var viewModelFactory: PostTargetingHolder

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        toolbar.setTitle(R.string.post_targeting)
        toolbar.setNavigationIcon(R.drawable.ic_post_back)
        toolbar.setNavigationOnClickListener(
            PostTargetingClickListener(
                this,
                0
            )
        )
        val button = binding.buttonBar.button
        button.setText(getString(R.string.next))
        button.setOnClickListener(
            PostTargetingClickListener(
                this,
                1
            )
        )
        // Stores each edit under "savedState_targeting", so typed text outlives process
        // recreation.
        binding.text.doAfterTextChanged { editable ->
            targetingViewModel.savedState["savedState_targeting"] = editable.toString()
        }
        viewLifecycleOwner.lifecycleScope
            .launch {
                repeatOnLifecycle(
                    Lifecycle.State.CREATED
                ) {
                    launch {
                        // Setting the text fires doAfterTextChanged, which writes the restored
                        // value straight back into the saved state.
                        restoreTargeting()
                    }
                    launch {
                        targetingViewModel.postLimits.collectLatest { limits ->
                            binding.layout.counterMaxLength = limits
                        }
                    }
                    launch {
                        targetingViewModel.nextEnabled.collectLatest { enabled ->
                            binding.buttonBar.button.isEnabled =
                                enabled
                        }
                    }
                }
            }
    }

    private suspend fun restoreTargeting() {
        // first() takes only the earliest emission, so later emissions never overwrite what the
        // user has typed since.
        val targeting =
            targetingViewModel.targeting.first()
        binding.text.setText(targeting)
    }

    override fun onNegative(requestCode: Int) {
        // Any other request code is ignored.
        if (requestCode == 5) {
            postViewModel.incrementPostIndex()
        }
    }

    /**
     * Positive dialog results need no action here.
     */
    override fun onPositive(
        requestCode: Int,
        data: Bundle
    ) {
    }
}
