package com.cysaria.gallery

import Q1.p_2
import T1.e_2
import X1.g_2
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.a0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.G_2
import c0.n_2
import com.bumptech.glide.b_2
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryImageInfo
import com.cysaria.gallery.widget.GalleryImageViewer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.GalleryBinding
import k1.h_2
import k1.y_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.listeners.ClickDispatcher
import o5.u0_2

class GalleryFragment : DialogFragment() {

    lateinit var binding: GalleryBinding

    val viewModel by lazy { GalleryViewModel(requireArguments()) }

    /** Orientation requested by the activity before this fragment, restored in onDestroy */
    private var savedOrientation: Int? = null

    val resultLauncher = registerForActivityResult(
        a0_2(3), GalleryMenuHandler(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_Drive2Theme_FullScreenDialog)
        // Saved before unlocking so onDestroy can put back whatever the activity asked for;
        // unspecified lets the gallery rotate freely.
        savedOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131492930, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = 2131296564
        val appBar = G_2.h(view, 2131296564) as AppBarLayout?
        if (appBar != null) {
            missingId = 2131296565
            val description = G_2.h(view, 2131296565) as TextView?
            if (description != null) {
                missingId = 2131296566
                val scrollView = G_2.h(view, 2131296566) as ScrollView?
                if (scrollView != null) {
                    missingId = 2131296569
                    val toolbar = G_2.h(view, 2131296569) as MaterialToolbar?
                    if (toolbar != null) {
                        missingId = 2131296570
                        val viewer = G_2.h(view, 2131296570) as GalleryImageViewer?
                        if (viewer != null) {
                            // The lookups above ran in order, so reaching here means all five
                            // views exist; the root itself is taken as a ConstraintLayout without
                            // a check.
                            val root = view as ConstraintLayout
                            binding = GalleryBinding(root, appBar, description, scrollView, toolbar, viewer, 4)
                            return root
                        }
                    }
                }
            }
        }
        // missingId always holds the id of the first lookup that returned null, so the message
        // names the view that failed, not the last one tried.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        // Nothing is restored when onCreate never ran, since the saved value stays null.
        savedOrientation?.let { orientation -> activity?.requestedOrientation = orientation }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceStateSaved: Bundle?) {
        super.onViewCreated(view, savedInstanceStateSaved)
        ViewCompat.setOnApplyWindowInsetsListener(view, GalleryMenuHandler(this))

        binding.toolbar.B(ClickDispatcher(10, this))
        binding.toolbar.H0 = GalleryMenuHandler(this)

        // The width depends on the root height, so it is only set once a real layout has happened;
        // otherwise the listener runs it, and keeps running it on every later layout change.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            // Layout is already done
            setupContentWidth()
        } else {
            // Perform only when layout done
            binding.root.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                setupContentWidth()
            }
        }

        binding.viewer.listener = androidx.work.a_2(6, this)

        // Collect the gallery and the toolbars visibility while the fragment is at least created
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the lifecycle drops below CREATED and restarted
            // when it comes back to it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.galleryState.collectLatest { state ->
                        binding.viewer.bind(state)
                        // The title is one-based, so index 0 of 12 shows as image 1 of 12.
                        showPageTitle(state.selectedIndex, state.pictures.size)
                        // getOrNull keeps an out-of-range or empty selection from throwing; the
                        // description is then cleared.
                        bindDescription(state.pictures.getOrNull(state.selectedIndex))
                    }
                }
                launch {
                    viewModel.isVisible.collectLatest { isVisible ->
                        // Animate the visibility change of the toolbar and the description
                        y_2.a(binding.root, h_2().apply {
                            f.add(binding.appBar)
                            f.add(binding.scrollView)
                        })

                        // Show or hide the toolbar and the description
                        binding.appBar.isVisible = isVisible
                        binding.scrollView.isVisible = isVisible
                    }
                }
            }
        }
    }

    private fun setupContentWidth() {
        // The scroll view gets a quarter of the root height as its constraint value, for example
        // 2000 px tall gives 500.
        val extraWidth = binding.root.run { height / 4 }
        n_2().apply {
            b(binding.root)
            e(R.id.scrollView).d.a0 = extraWidth
            a(binding.root)
        }
        // The constraint set applied just above is dropped again before relayout, so the edited
        // parameters stay on the children.
        binding.root.setConstraintSet(null)
        binding.root.requestLayout()
    }

    /** Load the image at the url and report the result to onResult */
    fun loadImage(url: String, onResult: (Bitmap) -> Unit) {
        val request = b_2.b(context).d(this)
            .b()
            .G(url)
            .F(GalleryImageLoadListener(onResult))
        val target = e_2()
        request.D(target, target, request, g_2.b)
    }

    private fun showPageTitle(
        index: Int,
        total: Int
    ) {
        binding.toolbar.E(getString(R.string.view_image_x_of_y, index + 1, total))
    }

    /** Bind the description of the image to the view */
    private fun bindDescription(image: GalleryImageInfo?) {
        val description = image?.description
        binding.description.run {
            text = if (description != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) p_2.i(description)
                else @Suppress("DEPRECATION") Html.fromHtml(description)
            } else null

            // A blank or missing description hides the view entirely so it takes no space.
            visibility = if (description != null && description.isNotBlank()) View.VISIBLE else View.GONE
        }
    }

    /** Get the url of the widest image */
    fun GalleryImageInfo.largestImageUrl(): String = images.maxBy { it.w ?: 0 }.url

    @Keep
    companion object {
        /** Create fragment to view a gallery */
        fun newInstance(gallery: Gallery): GalleryFragment {
            // The gallery is read back from the arguments by the view model under this key, so it
            // survives recreation.
            return GalleryFragment().apply { arguments = u0_2.b(Pair("arg_gallery", gallery)) }
        }
    }
}
