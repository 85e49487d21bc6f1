/*
 * Runs the feedback step of post creation: a switch that shows or hides the feedback inputs, two
 * text fields, two rating buttons and a next button. User input goes out through listener objects
 * that get this fragment and an integer code. Screen state comes back from PostFeedbackViewModel
 * flows that are collected while the view exists. The view model belongs to this fragment, so
 * helper must be injected and the arguments set before feedbackViewModel is first read.
 */
package com.cysaria.v3.ui.post.feedback

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentPostFeedbackBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PostFeedbackFragment : BaseEventBusFragment() {

    override val layoutId: Int = R.layout.fragment_post_feedback

    private val binding: FragmentPostFeedbackBinding by viewBinding(FragmentPostFeedbackBinding::bind)

    @Inject
    lateinit var helper: PostFeedbackWorkHolder

    /**
     * The lambda runs only when this fragment has no stored PostFeedbackViewModel yet. After a
     * configuration change the existing instance is reused and the arguments are not read again.
     * requireArguments throws if the fragment has no arguments.
     */
    val feedbackViewModel: PostFeedbackViewModel by feedbackViewModel {
        helper.create(it, requireArguments().getInt("arg_postType"), requireArguments().getLong("arg_carId"))
    }
    val postViewModelLazy: Lazy<CreatePostViewModel> = postViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupListeners()
        observerFeedbackState()
    }

    private fun setupToolbar() = binding.toolbar.apply {
        setTitle(R.string.post_create_screen_title)
        setNavigationIcon(R.drawable.ic_post_back)
        setNavigationOnClickListener(PostFeedbackClickListener(this@PostFeedbackFragment, 0))
    }

    private fun setupListeners() {
        binding.nextWrapper.nextBtn.apply {
            text = getString(R.string.common_next)
            setOnClickListener(PostFeedbackClickListener(this@PostFeedbackFragment, 1))
        }
        binding.wantFeedback.setOnCheckedChangeListener(PostFeedbackCheckedListener(0, this))
        // The positive field holds the company, the negative one the feedback text.
        binding.negativeFeedbackField.addTextChangedListener(PostFeedbackTextWatcher(this, 0))
        binding.positiveFeedbackField.addTextChangedListener(PostFeedbackTextWatcher(this, 1))
        // One listener serves both rating buttons; the clicked view's id decides.
        val ratingListener = PostFeedbackClickListener(this, 2)
        binding.feedbackPositive.setOnClickListener(ratingListener)
        binding.feedbackNegative.setOnClickListener(ratingListener)
    }

    private fun observerFeedbackState() = viewLifecycleOwner.lifecycleScope.launch {
        // CREATED keeps these collectors running from view creation until the view is destroyed,
        // including while the fragment is stopped.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch { restoreInputState() }
            launch {
                feedbackViewModel.feedbackEnabled.collectLatest { isEnabled ->
                    binding.wantFeedback.isChecked = isEnabled
                    binding.postFeedbackContentContainer.isVisible = isEnabled
                }
            }
            launch {
                // feedbackPositive holds a nullable Boolean: true shows only the positive flag and
                // false shows only the negative one.
                feedbackViewModel.feedbackPositive.collectLatest { isPositive ->
                    // No rating chosen yet shows neither flag.
                    binding.feedbackPositiveFlag.isVisible = isPositive == true
                    binding.feedbackNegativeFlag.isVisible = isPositive == false
                }
            }
            launch {
                feedbackViewModel.postFeedbackLimits.collectLatest {
                    // counterMaxLength changes only the counter that the layout shows; it does not
                    // by itself stop typing past the limit.
                    binding.counter.counterMaxLength = it
                }
            }
            launch {
                feedbackViewModel.nextEnabled.collectLatest {
                    binding.nextWrapper.nextBtn.isEnabled = it
                }
            }
        }
    }

    private suspend fun restoreInputState() {
        // Only the first emission is taken, so text is restored once per view and later emissions
        // never overwrite what the user types. setText also triggers the text watchers that
        // setupListeners has already attached.
        val (positiveFeedback, negativeFeedback) = feedbackViewModel.feedbackInputState.first()
        binding.positiveFeedbackField.setText(positiveFeedback)
        binding.negativeFeedbackField.setText(negativeFeedback)
    }

    companion object {

        /**
         * Keys the view model to this fragment. The factory's initializer builds a
         * SavedStateHandle from the creation extras and passes it to create.
         */
        private inline fun Fragment.feedbackViewModel(
            noinline create: (SavedStateHandle) -> PostFeedbackViewModel
        ): Lazy<PostFeedbackViewModel> = viewModels(
            ownerProducer = { this },
            factoryProducer = { viewModelFactory { initializer { create(createSavedStateHandle()) } } }
        )

        /**
         * Every fragment in the same activity receives the same CreatePostViewModel instance.
         */
        private inline fun Fragment.postViewModel(): Lazy<CreatePostViewModel> = activityViewModels()

    }
}
