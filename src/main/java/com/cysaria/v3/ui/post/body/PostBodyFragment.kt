/*
 * Screen for editing a new post's title and body and managing its image attachments. onViewCreated
 * wires the toolbar, the next button, both text fields and a horizontal image list to small
 * listener objects that receive this fragment. It then starts one coroutine per view model flow,
 * and those coroutines push attachments, length limits, the image cap, the next-button state and
 * body events into the views. The fragment-scoped view model is built with a SavedStateHandle, and
 * a CreatePostViewModel is shared at activity scope.
 */
package com.cysaria.v3.ui.post.body

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.recyclerview.widget.LinearLayoutManager
import attachments.ImageAttachmentsAdapter
import com.cysaria.R
import com.cysaria.android.viewBinding
import com.cysaria.databinding.FragmentPostBodyBinding
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.image.ImageSelectorContract
import com.cysaria.v3.ui.post.CreatePostViewModel
import decoration.AppGridDecoration
import extensions.getSelectionRange
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import util.itemSpacing

class PostBodyFragment : BaseEventBusFragment() {

    override val layoutId: Int = R.layout.fragment_post_body

    val binding by viewBinding(FragmentPostBodyBinding::bind)
    /**
     * The factory's initializer hands the fragment and a SavedStateHandle created from the
     * fragment's CreationExtras to PostBodyViewModelProvider, and uses the result as the view
     * model.
     */
    val viewModel: PostBodyViewModel by viewModels {
        androidx.lifecycle.viewmodel.viewModelFactory {
            initializer { PostBodyViewModelProvider(this@PostBodyFragment)(createSavedStateHandle()) }
        }
    }
    val postViewModel: CreatePostViewModel by activityViewModels()

    @Inject
    lateinit var viewModelFactory: PostBodyWorkHolder

    /**
     * Both launchers are registered as fields because registerForActivityResult must be called
     * before the fragment reaches CREATED; the int argument selects the use, 1 adds the picked
     * images and 0 replaces the selected one.
     */
    val imagesLauncher = registerForActivityResult(
        ImageSelectorContract(),
        ImagesSelectedListener(1, this)
    )
    val cameraLauncher = registerForActivityResult(
        ImageSelectorContract(),
        ImagesSelectedListener(0, this)
    )

    /**
     * Assigned in onViewCreated before any collector starts, so the attachment collector below
     * always sees it initialised.
     */
    private lateinit var imageAttachmentsAdapter: ImageAttachmentsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setTitle(R.string.newpost_body_title)
            setNavigationIcon(R.drawable.ic_post_back)
            setNavigationOnClickListener(PostBodyClickListener(0, this@PostBodyFragment))
        }

        binding.includedButton.root.run {
            this as Button
            text = getString(R.string.newpost_body_next)
            setOnClickListener(PostBodyClickListener(1, this@PostBodyFragment))
        }

        binding.title.apply {
            addTextChangedListener(PostBodyTextWatcher(0, this@PostBodyFragment))
            // The format toolbar is hidden while the title has focus because it is bound to the
            // body field only, as set further down.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                binding.formatToolbar.isVisible = !hasFocus
            }
        }

        binding.body.apply {
            addTextChangedListener(PostBodyTextWatcher(1, this@PostBodyFragment))
            onFocusChangeListener = PostBodyFocusListener(this@PostBodyFragment)

            binding.formatToolbar.editText = this
        }

        imageAttachmentsAdapter = ImageAttachmentsAdapter(
            ImageAttachmentHandler(1, this),
            ImageAttachmentHandler(2, this),
            ImageAttachmentHandler(0, this)
        )

        binding.images.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = imageAttachmentsAdapter
            // The same spacing value is used both horizontally and vertically.
            val horizontalSpacing = itemSpacing(context)
            val verticalSpacing = itemSpacing(context)
            addItemDecoration(AppGridDecoration(horizontalSpacing, verticalSpacing))
        }

        // Tied to the view lifecycle, so every new view restores the text and resubscribes, and
        // all collectors are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    restorePostBody()
                }
                launch {
                    viewModel.imageAttachments.collectLatest {
                        // The count is captured before submitList so the commit callback can
                        // compare against it. For example, going from 2 items to 3 scrolls to
                        // position 2, while removals or an unchanged size do not scroll.
                        val countBefore = imageAttachmentsAdapter.itemCount
                        imageAttachmentsAdapter.submitList(it) {
                            // Show the newly added images
                            if (it.size > countBefore) binding.images.scrollToPosition(it.size - 1)
                        }
                    }
                }
                launch {
                    viewModel.bodyLimits.collectLatest {
                        // Existing LengthFilters are stripped before the new one is appended, so
                        // repeated emissions replace the limit instead of stacking filters. Any
                        // other filters on the field are kept.
                        binding.title.filters = binding.title.filters.filterNot { f -> f is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(it.titleLimit)
                        binding.body.filters = binding.body.filters.filterNot { f -> f is InputFilter.LengthFilter }.toTypedArray() + InputFilter.LengthFilter(it.bodyLimit)
                    }
                }
                launch {
                    // The click listener is replaced on each emission so it always carries the
                    // current maximum image count.
                    viewModel.imageAttachLimit.collectLatest { maxImages ->
                        binding.addImage.setOnClickListener(PostBodyAttachListener(maxImages, this@PostBodyFragment))
                    }
                }
                launch {
                    viewModel.nextEnabled.collectLatest {
                        (binding.includedButton.root as Button).isEnabled = it
                    }
                }
                launch {
                    viewModel.events.collectLatest {
                        when (it) {
                            is SetBody -> {
                                binding.body.run {
                                    setText(it.body)
                                    // The caret index is clamped to the new text length because
                                    // setSelection rejects positions beyond it. For example, an
                                    // upper bound of 12 with 8 characters of text puts the caret
                                    // at 8.
                                    setSelection(min(getSelectionRange().upper, length()))
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private suspend fun restorePostBody() {
        // first() reads only the current value and then stops, so later emissions cannot overwrite
        // what the user is typing.
        viewModel.postBody.first().let {
            val titleText = it.title
            binding.title.setText(titleText)
            // Puts the caret after the restored title.
            binding.title.setSelection(binding.title.length())

            binding.body.run {
                setText(it.body)
                setSelection(length())
            }

            // A restored body takes focus, and an empty body sends focus to the title, which also
            // hides the format toolbar through the title's focus listener.
            if (binding.body.length() > 0) binding.body.requestFocus() else binding.title.requestFocus()
        }
    }

    companion object {}

}
