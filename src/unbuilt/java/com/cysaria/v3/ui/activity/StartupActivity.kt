/*
 * Startup screen that installs the splash screen, opens the snap editor for images shared from
 * other apps, and shows a retry state on errors. On resume, an ACTION_SEND intent with an image
 * MIME type has its stream Uri turned into a file, and that file's path is passed to
 * CreateSnapActivity. Auth updates and the retry button both call authStatus.performUpdates().
 * Errors hide the progress bar and show the retry button with a message built by ErrorMessages.
 */
package com.cysaria.v3.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.cysaria.utils.FileUtils
import com.cysaria.utils.ext.ErrorMessages
import com.cysaria.v3.ui.common.BaseActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import databinding.StartupBinding
import logging.ErrorLogging
import mvp.PresenterView

class StartupActivity : BaseActivity(), PresenterView {
    private val binding: StartupBinding by lazy { StartupBinding.inflate(layoutInflater) }

    override fun provideBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen library requires installSplashScreen before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.retryButton.setOnClickListener { authStatus.performUpdates() }
    }

    // Opens the snap editor for an image shared from another app.
    override fun onResume() {
        super.onResume()

        // The launch intent is read on every resume; its type is cleared once handled, so returning
        // to this activity does not open the editor again.
        val i = intent ?: return
        val type = i.type
        if (type == null || !type.startsWith("image/")) {
            return
        }
        i.type = null
        analyticsTracker.logEvent("share_image_from_other_app")
        // ACTION_SEND is the only handled action; for any other action the type has already been
        // cleared and the event logged.
        when (i.action) {
            Intent.ACTION_SEND -> {
                // The typed getParcelableExtra exists from API 33; older versions use the
                // deprecated call with a cast that yields null for a non-Uri extra.
                val uri = if (Build.VERSION.SDK_INT >= 33) {
                    i.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION") (i.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
                }
                if (uri != null) {
                    try {
                        // A null file opens nothing, and any exception is logged so that resuming
                        // does not crash.
                        FileUtils.getFile(this, uri)?.let { f ->
                            val path = f.path
                            val itt = Intent(this, CreateSnapActivity::class.java)
                            itt.putExtra("extra_snap_image_path", path)
                            startActivity(itt)
                        }
                    } catch (e: Throwable) {
                        ErrorLogging.logError(e, "Failed to share to Snap")
                    }
                }
            }
        }
    }

    override fun onAuthUpdated(status: Int) {
        authStatus.performUpdates()
    }

    override fun onNotified(code: Int, extras: Bundle?) {
    }

    override fun onError(err: Throwable) {
        // Showing the retry button lets the user rerun performUpdates.
        binding.progressBar.visibility = View.GONE
        binding.retryButton.visibility = View.VISIBLE

        val msg = ErrorMessages.fromThrowable(err, this)
        binding.errorText.text = msg
        binding.errorText.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
