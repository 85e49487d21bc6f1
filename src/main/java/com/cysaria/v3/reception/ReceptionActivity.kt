package com.cysaria.v3.reception

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui2.UrlClassifier
import com.cysaria.R
import com.cysaria.databinding.ActivityReceptionBinding
import com.cysaria.gallery.factoryViewModels
import com.cysaria.utils.ext.getErrorMessage
import com.cysaria.v3.auth.social.GoogleSignIn
import com.cysaria.v3.auth.social.SocialCredentials
import com.cysaria.v3.ui.common.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.vk.id.VKID
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Sign in or register: the site's reception page, with VK ID and Google sign-in run in the app.
 * A completed sign-in finishes the screen with RESULT_OK.
 */
class ReceptionActivity : BaseActivity() {

    @Inject
    lateinit var authViewModelProvider: Provider<AuthViewModel>

    @Inject
    lateinit var cookieManager: CookieManager

    /**
     * Used on the main thread only, so the lazy takes no lock; onCreate's setContentView is its
     * first use.
     */
    val binding: ActivityReceptionBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityReceptionBinding.inflate(layoutInflater)
    }

    /**
     * Null until onCreate finds or adds the page fragment.
     */
    var webFragment: ReceptionWebFragment? = null

    /**
     * Kept across recreation by the activity's view model store, so a running sign-in is not
     * started again; the provider is asked only when the store has none.
     */
    private val authViewModel: AuthViewModel by factoryViewModels { authViewModelProvider.get() }

    private val googleSignIn by lazy(LazyThreadSafetyMode.NONE) { GoogleSignIn(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The window draws behind the system bars, so the root keeps clear of them by its margins.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = bars.top
                leftMargin = bars.left
                rightMargin = bars.right
                bottomMargin = bars.bottom
            }
            // Returned unconsumed, so the children still receive the insets.
            insets
        }
        // The toolbar arrow goes through the same back callback, so it also steps back in the page
        // first.
        binding.receptionToolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Back steps back through the page before it closes the screen.
        onBackPressedDispatcher.addCallback(this) {
            // A missing page view counts as no history, so the screen closes.
            if (webFragment?.binding?.webView?.canGoBack() == true) {
                webFragment?.goBack()
            } else {
                finish()
            }
        }

        // After recreation the fragment manager restores the page; it is reused, not added again.
        webFragment = supportFragmentManager.findFragmentByTag(TAG_RECEPTION) as ReceptionWebFragment?
        if (webFragment == null) {
            val fragment = ReceptionWebFragment.create(UrlClassifier.normalizeUrl(RECEPTION_PATH))
            // commitNow adds the fragment at once, so webFragment refers to an added fragment
            // before any event can navigate it.
            supportFragmentManager.commitNow {
                add(R.id.receptionContainer, fragment, TAG_RECEPTION)
            }
            webFragment = fragment
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Other kinds of events in the stream are ignored here.
                authViewModel.events
                    .filterIsInstance<AuthEvents>()
                    .collect { onAuthEvent(it) }
            }
        }
    }

    /**
     * Takes the links of the reception page that sign in: the auth token the page hands over
     * after the user signed in with login and password, and VK ID and Google sign-in. Every other
     * link opens in the page.
     */
    fun handleUrl(url: String): Boolean {
        // The numbers are UrlClassifier's link types; these branches must stay in step with it.
        when (UrlClassifier.getUrlType(url)) {
            15 -> {
                val uri = Uri.parse(url)
                // An app link without a token signs nothing in; it is consumed all the same.
                uri.getQueryParameter("authToken")?.let { token ->
                    authViewModel.handleAuthToken(token, uri.getQueryParameter("redirectUrl"))
                }
            }
            // The result comes back through ReceptionAuthCallback, which holds this activity.
            28 -> VKID.instance.authorize(this, ReceptionAuthCallback(this))
            // In lifecycleScope the Google sign-in is cancelled if the activity is destroyed.
            31 -> lifecycleScope.launch { googleSignIn.signIn(this@ReceptionActivity) }
            else -> return false
        }
        // True keeps the WebView from loading the link itself.
        return true
    }

    fun socialLogin(credentials: SocialCredentials) {
        authViewModel.socialLogin(credentials)
    }

    /**
     * The network's own message is shown when there is one, else a generic one with the code.
     */
    fun showSocialLoginError(code: Int, message: String?) {
        // An empty message is shown as it is; only null falls back to the generic text with the
        // code.
        showMessage(message ?: getString(R.string.reception_social_login_error, code))
    }

    private fun onAuthEvent(event: AuthEvents) {
        // Any event other than ShowLoading hides the progress.
        binding.receptionProgress.isVisible = event is AuthEvents.ShowLoading
        when (event) {
            AuthEvents.ShowLoading -> Unit
            is AuthEvents.AuthSuccess -> {
                val redirectUrl = event.redirectUrl
                if (redirectUrl.isNullOrEmpty()) {
                    // The only place RESULT_OK is set; every other way out leaves the default
                    // cancelled result.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // The account is not finished yet: the page the site names goes on with it.
                    webFragment?.navigate(UrlClassifier.normalizeUrl(redirectUrl))
                }
            }
            is AuthEvents.AuthFailure -> showMessage(event.error.getErrorMessage(this))
        }
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private companion object {
        const val TAG_RECEPTION = "reception"
        const val RECEPTION_PATH = "reception/"
    }
}
