/*
 * Runs the post-creation screen. It builds a CreatePostViewModel through the injected factory from
 * the saved-state handle and the intent's post-type and car-id extras. While the activity is at
 * least CREATED, it collects view-model events to finish with RESULT_OK or show a validation
 * snackbar, and two boolean flows that switch the back-press callbacks on and off. While it is
 * STARTED, it hands navigator output to a PostNavController bound to the fragment container.
 */
package com.cysaria.v3.ui.post

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.cysaria.R
import com.cysaria.databinding.ActivityCreatePostBinding
import com.cysaria.v3.mvp.model.PostTemplateModel
import com.cysaria.v3.ui.common.BaseInjectActivity
import com.google.android.material.snackbar.Snackbar
import com.syvora.androidkit.navigation.collectWith
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreatePostActivity : BaseInjectActivity() {

    /**
     * NONE is used because the binding is only touched on the main thread; the first access in
     * onCreate inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCreatePostBinding.inflate(layoutInflater) }

    @Inject
    lateinit var postFactory: CreatePostFactory

    /**
     * The initializer runs only on the first read of viewModel, so postFactory must already be
     * injected by then; a missing type extra gives 0 and a missing car id gives -1.
     */
    val viewModel by viewModels<CreatePostViewModel> {
        viewModelFactory {
            initializer {
                postFactory.create(
                    createSavedStateHandle(),
                    intent.getIntExtra("extra_postType", 0),
                    intent.getLongExtra("extra_carId", -1),
                )
            }
        }
    }

    private lateinit var navController: PostNavController

    private val templateBackCallback = PostBackPressCallback(this, 0)

    private val stageBackCallback = PostBackPressCallback(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only type 0 is tracked as postTypeName(0); any other value, such as 2, is tracked as
        // postTypeName(1).
        intent.getIntExtra("extra_postType", DEFAULT_FLAGS).let { type ->
            if (type == 0) {
                analytics.track("post_started", "type" to Analytics.postTypeName(0))
            } else {
                analytics.track("post_started", "type" to Analytics.postTypeName(1))
            }
        }
        navController = PostNavController(R.id.fm_holder, supportFragmentManager)

        onBackPressedDispatcher.addCallback(templateBackCallback)
        // The dispatcher gives precedence to the most recently added enabled callback, so when
        // both are enabled stageBackCallback handles back first.
        onBackPressedDispatcher.addCallback(stageBackCallback)

        lifecycleScope.launch {
            // CREATED keeps these collectors running while the activity is stopped, so a Finished
            // event arriving in the background still closes the screen; they are cancelled on
            // destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            is Finished -> {
                                // The result must be set before finish() for the caller to receive
                                // RESULT_OK.
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                            is ValidationFailed -> {
                                val reason = event.model.validationFailure
                                // PostTemplateModel's INVALID_ codes map to specific messages; any
                                // other code gives an empty reason inside the generic message.
                                val reasonText = when (reason) {
                                    PostTemplateModel.INVALID_BODY -> getString(R.string.post_error_no_title)
                                    PostTemplateModel.INVALID_CAR_DETAILS -> getString(R.string.post_error_no_cover)
                                    PostTemplateModel.INVALID_RECORD_TYPE -> getString(R.string.post_error_no_photos)
                                    PostTemplateModel.INVALID_FEEDBACK -> getString(R.string.post_error_no_photo)
                                    else -> ""
                                }
                                // For example, INVALID_BODY fills something_went_wrong_with_reason
                                // with the post_error_no_title text.
                                Snackbar.make(
                                    binding.root,
                                    getString(R.string.something_went_wrong_with_reason, reasonText),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        }

                    }
                }
                launch {
                    viewModel.saveTemplateNavigationEnabledFlow.collect {
                        templateBackCallback.isEnabled = it
                    }
                }
                launch {
                    viewModel.previousEnabledFlow.collect {
                        stageBackCallback.isEnabled = it
                    }
                }
            }
        }

        lifecycleScope.launch {
            // attach() is called again each time the activity reaches STARTED, and its collection
            // is cancelled when the activity stops.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigator.attach().collectWith(navController)
            }
        }
    }

    companion object {
        /**
         * Fallback post type when the intent has no extra_postType; it matches the 0 default used
         * by the view-model factory.
         */
        const val DEFAULT_FLAGS = 0
    }
}
