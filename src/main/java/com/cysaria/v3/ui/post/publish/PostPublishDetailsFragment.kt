/*
 * Lets the user pick public or private visibility and turn comments on or off before publishing. A
 * fragment-scoped PostPublishDetailsViewModel, built by the injected holder from the navigation
 * arguments, owns the state. Card clicks write the visibility flag into its savedState, and its
 * publishDetails flow is collected to redraw the cards and the switch. The toolbar back icon and
 * the publish button share PostPublishDetailsClickListener and are told apart by index 0 and 1.
 */
package com.cysaria.v3.ui.post.publish

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentPostPublishDetailsBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import com.cysaria.v3.ui.post.feedback.PostFeedbackCheckedListener
import javax.inject.Inject
import kotlinx.coroutines.launch

class PostPublishDetailsFragment : BaseEventBusFragment() {

    companion object {}

    override val layoutId: Int = R.layout.fragment_post_publish_details

    private val binding: FragmentPostPublishDetailsBinding by viewBinding(
        FragmentPostPublishDetailsBinding::bind
    )

    val viewModel: CreatePostViewModel by activityViewModels()

    @Inject
    lateinit var detailsHolder: PostPublishDetailsHolder

    /**
     * Created lazily on first access, so detailsHolder must already be injected by then.
     * requireArguments throws if the fragment has no arguments bundle, while an absent key reads
     * as 0 or 0L.
     */
    val sharedViewModel: PostPublishDetailsViewModel by viewModels {
        viewModelFactory {
            initializer {
                detailsHolder.create(
                    createSavedStateHandle(),
                    requireArguments().getInt("arg_postType"),
                    requireArguments().getLong("arg_carId"),
                )
            }
        }
    }

    private var state: PostPublishDetailsHolder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            setTitle(R.string.appbar_post_publish_details)
            setNavigationIcon(R.drawable.ic_post_back)
            setNavigationOnClickListener(PostPublishDetailsClickListener(this@PostPublishDetailsFragment, 0))
        }
        with(binding.buttonBinding.button) {
            text = getString(R.string.post_publish)
            setOnClickListener(PostPublishDetailsClickListener(this@PostPublishDetailsFragment, 1))
        }

        binding.commentsSwitch.setOnCheckedChangeListener(PostFeedbackCheckedListener(1, this))
        // Tapping the row around the switch toggles it.
        binding.commentsLayout.setOnClickListener { binding.commentsSwitch.toggle() }

        with(binding) {
            // One listener instance serves both cards; any card other than the public one saves
            // false.
            with(
                View.OnClickListener { card ->
                    sharedViewModel.savedState[PostPublishDetailsViewModel.KEY_IS_PUBLIC] = card.id == publicCard.id
                }
            ) {
                publicCard.setOnClickListener(this)
                privateCard.setOnClickListener(this)
            }
        }

        // The collection is tied to the view lifecycle: with state CREATED it runs while the view
        // exists and is cancelled when the view is destroyed, so binding is never touched after
        // that.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                with(sharedViewModel) {
                    publishDetails.collect { publishDetails ->
                        binding.apply {
                            // Both cards come from the single isPublic flag, so exactly one is
                            // checked; for example, isPublic false unchecks publicCard and checks
                            // privateCard.
                            publicCard.isChecked = publishDetails.isPublic
                            privateCard.isChecked = !publishDetails.isPublic
                            // Setting isChecked from code still notifies the switch's checked
                            // listener whenever the value actually changes, as CompoundButton does
                            // for any change.
                            commentsSwitch.isChecked = publishDetails.isCommentsEnabled
                        }
                    }
                }
            }
        }
    }
}
