/*
 * Runs a staged snap-creation screen. The view model is built through a factory and drives the
 * screen: its navigator commands swap stage fragments, and a publish event finishes the activity
 * with RESULT_OK. Back presses lower the saved stage index only while the view model enables
 * navigation. Images picked through the selector callback pass their first path to the view model.
 */
package com.cysaria.v3.ui.snap

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.BaseInjectActivity
import com.cysaria.v3.ui.image.ImageSelectorCallback
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CreateSnapActivity : BaseInjectActivity(), ImageSelectorCallback {

    lateinit var galleryAdapter: SnapHolder
    private val viewModelDelegate: CreateSnapViewModel by viewModels {
        // The factory reads galleryAdapter when viewModel is first accessed, so galleryAdapter
        // must be assigned before then or lateinit access throws.
        GalleryViewModelFactory { handle: SavedStateHandle -> galleryAdapter.handler.create(this, handle) }
    }
    val viewModel: CreateSnapViewModel
        get() = viewModelDelegate

    lateinit var navController: SnapStageFragmentFactory

    // Steps back one stage while past photo picking; before that back leaves the screen.
    val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Index 2 becomes 1, and index 0 stays 0 because of the clamp.
            viewModel.savedState["savedState_snapIndex"] = (viewModel.snapIndex.value - 1).coerceAtLeast(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.create_snap_activity)

        navController = SnapStageFragmentFactory(
            fragmentContainerId = R.id.create_post_container,
            fragmentManager = supportFragmentManager
        )

        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        lifecycleScope.launch {
            // Event and back-enable collectors stay active while the activity is stopped.
            // Navigation commands are applied only while it is started.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.events.collectLatest {
                        when (it) {
                            is SnapPublishEvent -> {
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    }
                }

                launch {
                    viewModel.navigationEnabled.collectLatest {
                        onBackPressedCallback.isEnabled = it
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigator.commands.collectLatest {
                    navController.navigate(it)
                }
            }
        }
    }

    override fun onImagesSelected(images: ArrayList<String>) {
        // Only the first path is used, and an empty list throws IndexOutOfBoundsException.
        images[0].let { viewModel.setImagePath(path = it) }
    }

}
