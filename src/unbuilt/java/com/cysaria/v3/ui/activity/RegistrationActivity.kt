/*
 * Hosts a web-based sign-in and registration flow inside one RegistrationFragment and decides
 * where the user goes when it ends. onCreate builds the lazily inflated layout, sets up
 * edge-to-edge insets and loads one of two start pages, chosen by the intent action. Page loads
 * pass through handleUrlOverride, which can start VK or Google sign-in, or end the flow on certain
 * pages. A sticky LoginEvent either sends the web view to a new URL or ends the flow. Ending
 * returns RESULT_OK to a caller that asked for it, or opens TabManagerActivity. API error 1005
 * shows a dialog with request code 4, and onAppSwitchRequested answers that code by moving the
 * user to the other app.
 */
package com.cysaria.v3.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isGone

import com.cysaria.AppFlags
import com.cysaria.R
import com.cysaria.domain.api.exception.ApiHttpException
import com.cysaria.domain.api.exception.ApiResponseException
import com.cysaria.utils.isAppInstalled
import com.cysaria.utils.openAppInStore
import com.cysaria.v3.ui.common.BaseMvpActivity
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope

import databinding.ActivityRegistrationBinding
import dialogs.MessageDialog
import dialogs.MessageDialogBuilder
import events.LoginEvent
import fragments.RegistrationFragment
import logging.Logger
import presenters.RegistrationPresenter
import socialauth.GoogleSignInHelper
import socialauth.SocialAuthCallback
import views.RegistrationView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegistrationActivity : BaseMvpActivity<RegistrationView, RegistrationPresenter>(), SocialAuthCallback,
    RegistrationView {

    /**
     * The layout is inflated on the first getBinding call. NONE skips locking, so every access has
     * to come from the main thread, as the lifecycle methods and the MAIN-mode subscriber here do.
     */
    val lazyBinding: Lazy<ActivityRegistrationBinding> =
        lazy(LazyThreadSafetyMode.NONE) { ActivityRegistrationBinding.inflate(layoutInflater) }

    /**
     * registerForActivityResult must run before the activity starts. Registering it in a property
     * initializer, which runs during construction, meets that rule.
     */
    val authLauncher: ActivityResultLauncher<Collection<VKScope>> =
        registerForActivityResult(VK.getVKAuthActivityResultContract(), RegistrationActivityCallbacks(this))

    /**
     * The helper reports back to this activity through SocialAuthCallback. Its result only arrives
     * because onActivityResult forwards it.
     */
    val signInHelper: GoogleSignInHelper = GoogleSignInHelper().also { it.callback = this }

    companion object {
        /**
         * A Boolean extra. When it is true, finishWithResult sets RESULT_OK instead of opening
         * TabManagerActivity.
         */
        const val EXTRA_NEED_RESULT = "com.cysaria.v3.ui.activity.RegistrationActivity#EXTRA_NEED_RESULT"
        /**
         * An intent action that opens the email section of the reception page and sets the sign-in
         * title at once.
         */
        const val ACTION_EMAIL = "com.cysaria.v3.ui.activity.RegistrationActivity.ACTION_EMAIL"
    }

    /**
     * Set by showRegistrationPage. Until then it is null, and the null-safe calls elsewhere simply
     * do nothing.
     */
    var registrationFragment: RegistrationFragment? = null

    override fun onFragmentResult(requestCode: Int, data: Bundle?) = Unit

    /**
     * The fragment's "title" argument wins. Without it, the web view's page title is used. A null
     * or blank result, for example a page title of "  ", falls back to the sign-in string.
     */
    override fun updateToolbarTitle() {
        val content = getBinding().registrationToolbar
        val title = registrationFragment?.arguments?.getString("title") ?: registrationFragment?.binding?.webView?.title
        content.toolbarTitle.text = title
            ?.takeIf { it.isNotBlank() } ?: getString(R.string.common_authorization_sign_in_navigation_title)
    }

    override fun setToolbarHidden(hidden: Boolean) {
        getBinding().registrationToolbar.root.isGone = hidden
    }

    /**
     * Returns true when the navigation has been handled here. Ids 17 and 25 return false so the
     * web view loads the page itself. Ids 27 and 30 start VK or Google sign-in. Any other id is
     * decided by its URL.
     */
    override fun handleUrlOverride(extraItemId: Int, url: String): Boolean {
        return when (extraItemId) {
            17, 25 -> false
            27 -> {
                authLauncher.launch(arrayListOf(VKScope.EMAIL, VKScope.OFFLINE))
                true
            }
            30 -> {
                signInHelper.startSignIn(this)
                true
            }
            else -> when (url) {
                // Opening any of these pages ends the registration flow
                "https://www.autoclub.example/",
                "https://www.autoclub.example/my/messages/",
                "https://www.autoclub.example/my/notifications/",
                -> {
                    finishWithResult()
                    true
                }
                else -> super.handleUrlOverride(extraItemId, url)
            }
        }
    }

    override fun onAppSwitchRequested(code: Int) {
        // 4 is the request code of the wrong-app dialog shown in onError
        if (4 == code) {
            toMainApp()
        }
    }

    /**
     * Targets the opposite build: a business build points to com.cysaria, any other build to the
     * business_account package. It opens the store if that app is missing and launches it if
     * present. This activity finishes in both cases.
     */
    private fun toMainApp() {
        val appPackage = if (AppFlags.IS_BUSINESS_APP) "com.cysaria" else "com.cysaria.business_account"
        if (!isAppInstalled(this, appPackage)) {
            openAppInStore(this, appPackage)
        } else {
            startActivity(packageManager.getLaunchIntentForPackage(appPackage))
        }
        finish()
    }

    override fun finishWithResult() {
        // Only an explicit true counts. A missing extra reads as false, so the main tab screen
        // opens on a cleared stack.
        if (intent?.extras?.getBoolean(EXTRA_NEED_RESULT) == true) setResult(RESULT_OK) else {
            Intent(this, TabManagerActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                .let { startActivity(it) }
        }
        finish()
    }

    override fun getBinding(): ActivityRegistrationBinding = lazyBinding.value

    /**
     * Looking the fragment up by the "registration" tag lets a fragment restored after recreation
     * be reused, not duplicated. commit() is asynchronous, so the field is set from newFragment
     * directly rather than by a second lookup.
     */
    fun showRegistrationPage(url: String) {
        supportFragmentManager
            .also { f ->
                registrationFragment = f.findFragmentByTag("registration") as RegistrationFragment?
                if (registrationFragment == null) {
                    val newFragment = RegistrationFragment.createRegistration(url)
                    f.beginTransaction()
                        .add(R.id.registrationFrame, newFragment, "registration")
                        .commit()
                    registrationFragment = newFragment
                } else {
                    registrationFragment?.navigate(url)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding is needed for the Google sign-in result. VK results come through authLauncher
        // instead.
        signInHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // A null result, from a missing fragment or web view, falls into else and finishes the
        // activity.
        when (registrationFragment?.binding?.webView?.canGoBack()) {
            true -> registrationFragment?.goBack()
            else -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        // Content draws behind the system bars, so padding for the bars comes from the insets
        // listener on the next line.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().root, RegistrationActivityCallbacks(this))
        getBinding().registrationToolbar.apply {
            toolbarNavigation.setOnClickListener { onBackPressed() }
            // In the business build the toolbar back button is hidden, so only system back reaches
            // onBackPressed.
            toolbarNavigation.isGone = AppFlags.IS_BUSINESS_APP
        }

        when (intent.action) {
            ACTION_EMAIL -> {
                showRegistrationPage("https://www.autoclub.example/reception/#email")
                getBinding().registrationToolbar.toolbarTitle.text =
                    getString(R.string.common_authorization_sign_in_navigation_title)
            }
            else -> showRegistrationPage("https://www.autoclub.example/reception/")
        }
    }

    /**
     * Being sticky, the event is delivered on subscribe even if it was posted earlier.
     * removeAllStickyEvents clears every sticky event on the bus, so this one is not delivered
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginEvent(event: LoginEvent) {
        getEventBus().removeAllStickyEvents()
        val message = event.url
        if (message != null) {
            registrationFragment?.navigate(message)
            registrationFragment?.binding?.webView?.let {
                it.needReload = true
                it.reloadUrl = it.url
            }
            getBinding().registrationToolbar.toolbarTitle.text = ""
        } else finishWithResult()
    }

    /**
     * Showing a dialog after the activity state is saved throws IllegalStateException, which is
     * logged here instead of crashing. Throwables of other types are ignored.
     */
    override fun onError(throwable: Throwable) {
        try {
            when (throwable) {
                is ApiResponseException -> {
                    when (throwable.code) {
                        // Request code 4 is what onAppSwitchRequested checks for. Every other code
                        // goes to showError with the exception's message, while HTTP errors pass
                        // no message.
                        1005 -> {
                            MessageDialogBuilder(this)
                                .apply {
                                    arguments.putBoolean("PARAM_CANCELABLE", true)
                                    arguments.putInt("PARAM_REQUEST_CODE", 4)
                                    arguments.putString("PARAM_TITLE", getString(R.string.wrong_app_title))
                                    arguments.putString("PARAM_MESSAGE", getString(R.string.wrong_app_message_title))
                                    arguments.putString("PARAM_POSITIVE_BUTTON_TEXT", getString(R.string.shift))
                                    arguments.putString("PARAM_NEGATIVE_BUTTON_TEXT", getString(R.string.cancel))
                                }
                                .build()
                                .show(supportFragmentManager, MessageDialog::class.java.simpleName)
                        }
                        else -> showError(throwable.code, throwable.localizedMessage)
                    }
                }
                is ApiHttpException -> showError(throwable.code, null)
            }
        } catch (e: IllegalStateException) {
            Logger.logException(e)
        }
    }
}
