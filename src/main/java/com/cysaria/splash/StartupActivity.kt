/*
 * Shows the start screen while the session initializes, then hands over to the tab screen.
 * onCreate installs the splash screen and the layout, then, while the activity is at least
 * CREATED, runs two coroutines: one maps each debounced init state onto the progress, retry and
 * error views, and the other waits for the first InitCompleteEvent, then opens TabManagerActivity
 * in a cleared new task and finishes. On the first resume, an image shared through ACTION_SEND is
 * turned into a file path and opened in CreateSnapActivity.
 */
package com.cysaria.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.utils.ext.getErrorMessage
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.common.BaseInjectActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.syvora.androidkit.source.ErrorState
import com.syvora.androidkit.source.Idle
import com.syvora.androidkit.source.Loading
import com.cysaria.databinding.StartupBinding
import files.uriToFile
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.AppLogger

class StartupActivity : BaseInjectActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<SplashViewModel>

    /**
     * The binding is read only in onCreate and in coroutines on lifecycleScope, which runs on the
     * main thread, so no lazy locking is used.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        StartupBinding.inflate(layoutInflater)
    }
    /**
     * The delegate resolves on first access, which is the retry listener after super.onCreate; the
     * lookup then reads the lateinit provider, so injection must have filled it by that point.
     */
    private val viewModel: SplashViewModel by viewModels {
        GalleryViewModelFactory(SplashViewModelLookup(this))
    }
    /**
     * A plain field, so it starts false again whenever the activity is recreated.
     */
    private var shareHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, as the AndroidX splash screen API
        // requires.
        installSplashScreen()
        val style = SystemBarStyle.dark(getColor(R.color.bg_transparent))
        enableEdgeToEdge(style, style)
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.startupRetry.setOnClickListener { viewModel.reload() }
        lifecycleScope.launch {
            // Both child coroutines run while the activity is at least CREATED and are cancelled
            // together when it is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest drops unfinished handling of a state as soon as a newer one
                    // arrives.
                    viewModel.initState.collectLatest { state ->
                        when (state) {
                            is ErrorState -> {
                                val error = state.throwable
                                with(viewBinding) {
                                    startupProgress.isVisible = false
                                    startupRetry.isVisible = true
                                    startupError.text = error.getErrorMessage(this@StartupActivity)
                                    startupError.isVisible = true
                                }
                            }
                            // Idle and Loading both hide retry and error; only Loading shows the
                            // spinner.
                            Idle -> showLoading(false)
                            Loading -> showLoading(true)
                        }
                    }
                }
                launch {
                    collectInitComplete()
                }
            }
        }
    }

    // Waits for the init-complete event, then opens the main screen with the original intent data
    private suspend fun collectInitComplete() {
        // Other event types are skipped, and first() stops collecting after one match, so the
        // handover runs once per collection.
        viewModel.events.filterIsInstance<InitCompleteEvent>().first()
        AppLogger.log("onInitComplete. Intent [${intent.action};${intent.dataString}]")
        val intent = intent
        val startIntent = Intent(this@StartupActivity, TabManagerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // Action, data and every extra of the launching intent are copied, so a link or share that
        // opened the app reaches the tab screen.
        startIntent.setAction(intent.action).setData(intent.data).putExtras(intent)
        this@StartupActivity.startActivity(startIntent)
        finish()
    }

    private fun showLoading(isLoading: Boolean) {
        with(viewBinding) {
            startupRetry.isVisible = false
            startupError.isVisible = false
            startupProgress.isVisible = isLoading
        }
    }

    /**
     * Handle shared from other apps
     */
    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground; the flag limits share handling to the
        // first one.
        if (shareHandled) return
        shareHandled = true
        intent?.run {
            // A null type makes the comparison false, so only image MIME types go on.
            if ((type?.startsWith("image/")) == true) {
                analytics.track("share_image_from_other_app")
                when (action) {
                    Intent.ACTION_SEND -> {
                        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                        })?.let { uri ->
                            try {
                                // A null result starts nothing; any throw is logged and swallowed
                                // so startup continues.
                                uriToFile(this@StartupActivity, uri)?.let {
                                    val intent = Intent(this@StartupActivity, CreateSnapActivity::class.java)
                                        .putExtra("extra_snap_image_path", it.path)
                                    startActivity(intent)
                                }
                            } catch (e: Throwable) {
                                AppLogger.error(e, "Failed to share to Snap")
                            }
                        }
                    }
                }
            }
        }
    }
}
