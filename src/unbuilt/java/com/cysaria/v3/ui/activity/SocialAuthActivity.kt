/*
 * Signs the user in through Facebook or VK, depending on the intent action. Facebook login is
 * delegated to the presenter, and its result returns through onActivityResult. VK login loads the
 * VK authorize page in a CustomUrlFragment, catches the redirect carrying a code, and passes the
 * code to the presenter. Outcomes arrive through view callbacks and a LoginEvent on the event bus.
 * The activity finishes with RESULT_OK on success, with RESULT_FIRST_USER plus network and URL
 * extras on a redirect, or with no result on failure.
 */
package com.cysaria.v3.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.cysaria.R
import com.cysaria.event.LoginEvent
import com.cysaria.utils.LogHelper
import com.cysaria.utils.SupportUtils
import com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl
import com.cysaria.v3.mvp.view.impl.SocialAuthView
import com.cysaria.v3.ui.dialog.AlertDialogFragment
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment

import javax.inject.Inject

import okhttp3.HttpUrl

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.adapter.rxjava.HttpException

class SocialAuthActivity : BaseMvpActivity<SocialAuthPresenterImpl>(), SocialAuthView {

    companion object {

        private const val TAG = "SocialAuth"

        /**
         * The action chooses the login branch in onCreate; an intent with any other action
         * finishes immediately.
         */
        private const val ACTION_FACEBOOK_AUTH = "com.cysaria.v3.ui.activity.SocialAuthActivity." +
                "ACTION_FACEBOOK_AUTH"
        private const val ACTION_VK_AUTH = "com.cysaria.v3.ui.activity.SocialAuthActivity." +
                "ACTION_VK_AUTH"
        /**
         * These values are written into EXTRA_SOCIAL_NETWORK by finishWithRedirectUrl and read
         * back by getSocialNetwork.
         */
        const val VIA_FACEBOOK = "facebook"
        const val VIA_VK = "vk"
        private const val EXTRA_REDIRECT_URL = "com.cysaria.v3.ui.activity.SocialAuthActivity#" +
                "EXTRA_REDIRECT_URL"
        private const val EXTRA_SOCIAL_NETWORK = "com.cysaria.v3.ui.activity.SocialAuthActivity#" +
                "SOCIAL_NETWORK"

        private fun createAuthIntent(context: Context, action: String): Intent {
            return Intent(context, SocialAuthActivity::class.java)
                .setAction(action)
        }

        fun createFacebookAuthIntent(context: Context): Intent {
            return createAuthIntent(context, ACTION_FACEBOOK_AUTH)
        }

        fun createVkAuthIntent(context: Context): Intent {
            return createAuthIntent(context, ACTION_VK_AUTH)
        }

        /**
         * Falls back to VIA_FACEBOOK when the intent is null or has no network extra.
         */
        fun getSocialNetwork(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_SOCIAL_NETWORK) ?: VIA_FACEBOOK
        }

        /**
         * Returns null when the intent or the extra is absent.
         */
        fun getRedirectUrl(intent: Intent?): String? {
            return intent?.getStringExtra(EXTRA_REDIRECT_URL)
        }
    }

    @Inject
    lateinit var mvpPresenter: SocialAuthPresenterImpl

    /**
     * Kept so that onBackPressed can step back through web history first.
     */
    private var customFragment: CustomUrlFragment? = null

    override fun getPresenter(): SocialAuthPresenterImpl = mvpPresenter

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A base overload that takes the layout is called, which is why the missing-super-call
        // lint check is suppressed.
        super.onCreate(savedInstanceState, R.layout.activity_single_container, true)
        attachToPresenter()

        val intent = intent
        // The constant is on the left, so a null action fails both comparisons and the activity
        // finishes.
        if (ACTION_FACEBOOK_AUTH == intent.action) {
            presenter.loginViaFacebook(this)
        } else if (ACTION_VK_AUTH == intent.action) {
            updateToolbarBack(true)
            setTitle(getString(R.string.profile_vkontakte_title))
            // After recreation the fragment manager restores the fragment, so it is looked up by
            // tag and reused instead of being added a second time.
            customFragment = supportFragmentManager.findFragmentByTag(CustomUrlFragment::class.java.simpleName)
                as CustomUrlFragment?
            if (customFragment == null) {
                val authorizeUrl = getVkAuthUrl()
                val fragment = CustomUrlFragment.getInstance(authorizeUrl)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.activity_single_fragment, fragment, CustomUrlFragment::class.java.simpleName)
                    .commit()
                customFragment = fragment
            }
        } else {
            finish()
        }
    }

    /**
     * The redirect_uri comes from presenter.getSocialRedirectUrl(), the same prefix tryHandleUrl
     * checks. Because response_type is code, VK returns a code query parameter that is later
     * exchanged for a token.
     */
    private fun getVkAuthUrl(): String {
        return Uri.Builder()
            .scheme("https")
            .authority("oauth.vk.com")
            .appendPath("authorize")
            .appendQueryParameter("client_id", "YOUR_VK_APP_ID")
            .appendQueryParameter("redirect_uri", presenter.getSocialRedirectUrl())
            .appendQueryParameter("display", "mobile")
            .appendQueryParameter("scope", "email,friends")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("v", "5.53")
            .build().toString()
    }

    override fun shouldUseSystemBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back first navigates the web history; the activity handles back only when there is no
        // fragment or goBack returns false.
        if (customFragment == null || !customFragment!!.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onShowModalWindow(showModal: Boolean) {
        // Hides the app bar while a modal window is shown and restores it afterwards.
        val view = findViewById<View>(R.id.mainAppBarLayout)
        view.visibility = if (showModal) View.GONE else View.VISIBLE
    }

    override fun tryHandleUrl(url: String, urlType: Int): Boolean {
        SupportUtils.hideKeyboard(this)
        // Catches URLs under the redirect prefix. Example: the prefix followed by ?code=abc passes
        // "abc" to the presenter and returns true. A redirect URL without a code returns false,
        // and other URLs go to the base handler.
        if (url.startsWith(presenter.getSocialRedirectUrl())) {
            val uri = HttpUrl.parse(url)
            if (uri != null) {
                val code = uri.queryParameter("code")
                if (code != null) {
                    getVkAccessTokenAndLogin(code)
                    return true
                }
            }
            return false
        }
        return super.tryHandleUrl(url, urlType)
    }

    private fun getVkAccessTokenAndLogin(code: String) {
        // The redirect URL passed with the code matches the one used in the authorize request.
        presenter.vkSocialLogin(
            "YOUR_VK_APP_ID", "YOUR_VK_APP_SECRET",
            presenter.getSocialRedirectUrl(), code
        )
    }

    /**
     * Delivered on the main thread. A token is loaded as a URL in the fragment, and the history is
     * then cleared so back cannot return to the login pages. An event without a token counts as a
     * successful login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        eventBus.a(LoginEvent::class.java)
        if (event.token != null) {
            customFragment?.pushUrl(event.token!!)
            customFragment?.clearHistory()
        } else {
            onLoginResult(true)
        }
    }

    /**
     * An HttpException whose message is exactly "Unauthorized" is ignored, and any other error
     * shows the dialog. An IllegalStateException, which fragment transactions throw after state is
     * saved, is logged instead.
     */
    override fun onError(t: Throwable) {
        try {
            if (t is HttpException) {
                val exception = t
                if ("Unauthorized" == exception.message) {
                    // do nothing
                } else {
                    showSocialLoginError()
                }
            } else {
                showSocialLoginError()
            }
        } catch (e: IllegalStateException) {
            LogHelper.logWarningWithThrowable(TAG, "error on auth VK", e)
        }

    }

    override fun showSocialLoginError() {
        AlertDialogFragment.AlertDialogBuilder(this)
            .setTitle(R.string.login_error)
            .setMessage(R.string.login_error_save_settings)
            .createFragment()
            .show(supportFragmentManager, "SOCIAL_LOGIN_ERROR")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the presenter, which receives the request and result codes
        // to parse the Facebook login.
        presenter.parseFacebookLogin(requestCode, resultCode, data)
    }

    override fun authorizeByFacebook() = false

    override fun authorizeByVk() = false

    /**
     * On failure no result is set, so the caller sees Android's default RESULT_CANCELED.
     */
    override fun onLoginResult(authenticated: Boolean) {
        if (authenticated) {
            onLoginSuccess()
        } else {
            finish()
        }
    }

    override fun onLoginSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onFacebookLoginSuccess() {
        onLoginSuccess()
    }

    override fun onVkLoginSuccess() {
        onLoginSuccess()
    }

    override fun onFacebookRedirect(redirectUrl: String) {
        finishWithRedirectUrl(VIA_FACEBOOK, redirectUrl)
    }

    override fun onVkRedirect(redirectUrl: String) {
        finishWithRedirectUrl(VIA_VK, redirectUrl)
    }

    /**
     * RESULT_FIRST_USER marks a redirect rather than a completed login. The extras use private
     * keys, so callers read them through getSocialNetwork and getRedirectUrl.
     */
    private fun finishWithRedirectUrl(socialNetwork: String, redirectUrl: String) {
        setResult(Activity.RESULT_FIRST_USER,
                Intent().putExtra(EXTRA_SOCIAL_NETWORK, socialNetwork)
                        .putExtra(EXTRA_REDIRECT_URL, redirectUrl))

        finish()
    }
}
