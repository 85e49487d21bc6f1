package com.cysaria.v3.ui.post.body

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import attachments.ImageAttachmentsAdapter
import com.cysaria.R
import com.cysaria.databinding.FragmentPostBodyBinding
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseEventBusFragment
import com.cysaria.v3.ui.post.CreatePostViewModel
import com.cysaria.v3.ui.post.body.PostBodyAttachListener
import delegate.viewBinding
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import text.selectionRange
import util.itemSpacing

class PostBodyFragment : BaseEventBusFragment() {

    override val layoutId: Int = R.layout.fragment_post_body

    private val binding by viewBinding(FragmentPostBodyBinding::bind)
    private val viewModel: PostBodyViewModel by viewModels { GalleryViewModelFactory(PostBodyViewModelProvider(this)) }
    private val activityViewModel: CreatePostViewModel by activityViewModels()

    /**
     * Both launchers are registered as fields because registerForActivityResult must be called
     * before the fragment reaches CREATED; the int argument selects the source, 1 for images and 0
     * for the camera.
     */
    private val imagesLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImagesSelectedListener(1, this)
    )
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ImagesSelectedListener(0, this)
    )

    private lateinit var imageAttachmentsAdapter: ImageAttachmentsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.apply {
            setTitle(R.string.newpost_body_title)
            z()
            setNavigationOnClickListener(PostBodyClickListener(0, this@PostBodyFragment))
        }

        binding.includedButton.root.run {
            // The included layout's root must be a Button, otherwise this cast throws
            // ClassCastException.
            this as Button
            text = getString(R.string.newpost_body_next)
            setOnClickListener(PostBodyClickListener(1, this@PostBodyFragment))
        }

        binding.title.apply {
            addTextChangedListener(PostBodyTextWatcher(0, this@PostBodyFragment))
            // The format toolbar acts only on the body (see formatToolbar.editText below), so it
            // is hidden while the title has focus.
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
            val horizontalSpacing = itemSpacing(context)
            val verticalSpacing = itemSpacing(context)
            addItemDecoration(PostBodyAttachListener(horizontalSpacing, verticalSpacing))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
            // restarts for a recreated view.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    restorePostBody()
                }
                launch {
                    viewModel.imageAttachments.collectLatest {
                        // The count is read before submitList because the callback runs after the
                        // diff is applied, when itemCount already reflects the new list. Scrolling
                        // only when the list grew keeps removals from jumping to the end.
                        val countBefore = imageAttachmentsAdapter.itemCount
                        imageAttachmentsAdapter.submitList(it) {
                            // Show the newly added images
                            if (it.size > countBefore) binding.images.scrollToPosition(it.size - 1)
                        }
                    }
                }
                launch {
                    viewModel.bodyLimits.collectLatest {
                        binding.title.filters = binding.title.filters + InputFilter.LengthFilter(it.titleLimit)
                        binding.body.filters = binding.body.filters + InputFilter.LengthFilter(it.bodyLimit)
                    }
                }
                launch {
                    // Each new limit replaces the click listener, so the add-image button always
                    // checks the latest maximum.
                    viewModel.imageAttachLimit.collectLatest { maxImages ->
                        binding.addImage.setOnClickListener(ImageAttachLimitListener(maxImages, this@PostBodyFragment))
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
                            is ActionWrapper -> {
                                binding.body.run {
                                    setText(it.action)
                                    // setText moves the cursor, so the previous selection end is
                                    // clamped to the new length; setSelection past the text length
                                    // throws IndexOutOfBoundsException.
                                    setSelection(min(selectionRange().upper, length()))
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    private suspend fun restorePostBody() {
        // first() restores a single snapshot, so later emissions never overwrite text the user is
        // typing.
        viewModel.postBody.first().let {
            val titleText = it.title
            binding.title.setText(titleText)
            binding.title.setSelection(binding.title.length())

            binding.body.run {
                setText(it.body)
                setSelection(length())
            }

            // Focus goes to the body when it already has text, otherwise to the empty title.
            if (binding.body.length() > 0) binding.body.requestFocus() else binding.title.requestFocus()
            // Deferred to the first pre-draw so the restored text has been laid out; before that
            // the content height is unknown and scrollTo would be clamped short.
            binding.scroll.doOnPreDraw { scrollView -> scrollView.scrollTo(0, it.scrollY) }
        }
    }

    companion object

}
