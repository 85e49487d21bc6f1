/*
 * Base activity that turns classified links into navigation: it opens the app's own screens, hands
 * links to other apps, or opens them in a browser, and it also opens the create, search, chat and
 * registration screens. parseUrl gets a type from UrlClassifier and passes it to handleUrl, whose
 * Boolean tells the caller whether the link was consumed. onCreate wires three inputs: the
 * add-content sheet's fragment result feeds openCreateScreen, progressFlow drives
 * onProgressChanged, and the auth view model's events show and dismiss the "progress" dialog.
 * Subclasses supply snackbarHost for the snackbars and override the empty open hooks to react to
 * links and auth results.
 */
package com.cysaria.v3.ui.common

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.viewbinding.ViewBinding
import app.ui2.UrlClassifier
import com.cysaria.R
import com.cysaria.utils.ext.getErrorMessage
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.reception.ReceptionActivity
import com.cysaria.v3.reception.AuthEvents
import com.cysaria.v3.reception.AuthViewModel
import com.cysaria.v3.search.SearchActivity
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.ui.post.CreatePostActivity
import com.cysaria.v3.ui.snap.CreateSnapActivity
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.dialog.ProgressDialogFragment
import com.cysaria.v3.url.CustomUrlActivity
import com.cysaria.gallery.factoryViewModels
import app.handlers.DispatchingClickListener
import app.ui2.UrlHelper
import com.cysaria.v3.content.AddContentBottomSheetDialogFragment
import com.cysaria.web.UpdatePrefsHolder
import com.cysaria.web.WebBridge
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import logging.AppLogger
import publish.PublishEvent

/**
 * Subclasses must make snackbarHost usable before showError or the install snackbar in handleUrl
 * can run, since both attach to its root view.
 */
abstract class DriveActivity : BaseActivity(), WebBridge {

    /**
     * Read only when openCreateScreen handles types 3 and 4, where its current settings value
     * supplies the page URL.
     */
    @Inject
    lateinit var webAddressProvider: UpdatePrefsHolder
    /**
     * Its root view is the parent for the error snackbar and the install-app snackbar.
     */
    abstract val snackbarHost: ViewBinding
    protected open fun onSessionReady() {}

    /**
     * Called by a tab's fragment once it is set up; the tab screen updates its toolbar for it.
     */
    open fun onFirstLaunch() {}

    /**
     * Opens the chat with the user [userId].
     */
    open fun openChatByUserId(userId: Long) {
        // The id is put as a Long extra, so the receiving screen has to read it as a Long under
        // the same key.
        startActivity(Intent(this, ChatActivity::class.java).putExtra("extra_partnerId", userId))
    }

    /**
     * Used lazily by the receptionViewModel delegate, so the view model is first built when
     * onCreate's STARTED collector reads its events, after injection.
     */
    @Inject
    lateinit var authViewModelProvider: Provider<AuthViewModel>

    /**
     * Null text does nothing; otherwise the text goes through the system chooser, and a missing
     * handler is only logged, with no message to the user.
     */
    protected fun shareText(text: String?) {
        if (text == null) return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val chooser = Intent.createChooser(intent, getString(R.string.action_send))
        try {
            startActivity(chooser)
        } catch (e: android.content.ActivityNotFoundException) {
            AppLogger.error(e)
        }
    }

    /**
     * Whether the soft keyboard is kept hidden when the screen opens.
     */
    open fun shouldAdjustSoftInput(): Boolean = this !is TabManagerActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the keyboard hidden when the screen opens
        if (shouldAdjustSoftInput()) {
            // The default keeps the keyboard hidden for every screen except TabManagerActivity;
            // subclasses change this by overriding shouldAdjustSoftInput.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        // add content handler
        // The sheet's types (0 album, 1 car post, 2 blog post, 3 form, 4 add a car) open the
        // create screens of openCreateScreen (2 snap, 1 car post, 0 blog post, 3, 4).
        supportFragmentManager.setFragmentResultListener("add_content_request", this) { _, result ->
            val type = result.getInt("add_content_result_type")
            // get plus a nullable cast gives null for a missing id, where getLong would give 0;
            // openCreateScreen then sends -1 for a car post. The when below swaps 0 and 2 and
            // keeps the rest: sheet type 0 opens the snap screen, type 2 opens a text post, and 1,
            // 3 and 4 pass through unchanged.
            val id = result.get("add_content_result_id") as Long?
            openCreateScreen(when (type) { 0 -> 2; 2 -> 0; else -> type }, id)
        }

        // The collector runs while the activity is at least CREATED. collectLatest cancels a
        // still-running onProgressChanged when a newer value arrives. As a StateFlow, progressFlow
        // delivers its current value on each restart and skips repeats of an equal value.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                progressFlow
                    .collectLatest {
                        onProgressChanged(it)
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterIsInstance drops any event on this flow that is not an AuthEvents.
                // Collection stops below STARTED.
                receptionViewModel.events
                    .filterIsInstance<AuthEvents>()
                    .collectLatest { event ->
                        when (event) {
                            AuthEvents.ShowLoading -> {
                                // The "progress" tag is the one both result branches below look up
                                // to dismiss this dialog.
                                ProgressDialogFragment.newInstance(this@DriveActivity).show(supportFragmentManager, "progress")
                            }
                            is AuthEvents.AuthSuccess -> {
                                // The lookup can find nothing, for example when no loading event
                                // came first, so the cast is nullable. dismissAllowingStateLoss
                                // does not throw when the state is already saved.
                                val dialog =
                                    supportFragmentManager.findFragmentByTag("progress") as DialogFragment?
                                dialog?.dismissAllowingStateLoss()
                                // The success event's redirect URL goes to the subclass hook; the
                                // base hook ignores it.
                                onReceptionError(event.redirectUrl)
                            }
                            is AuthEvents.AuthFailure -> {
                                val dialog =
                                    supportFragmentManager.findFragmentByTag("progress") as DialogFragment?
                                dialog?.dismissAllowingStateLoss()
                                // A null error still gets a message, because showError substitutes
                                // an exception.
                                showError(event.error)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Empty by default; receives the redirect URL carried by a successful auth event.
     */
    protected open fun onReceptionError(message: String?) {}

    /**
     * Starts false. handleUrl overwrites it on every call, and the collector in onCreate forwards
     * each change to onProgressChanged.
     */
    protected val progressFlow = MutableStateFlow(false)

    /**
     * Empty by default; called on the main thread with each distinct progress value.
     */
    protected open fun onProgressChanged(active: Boolean) {}

    /**
     * A null error is replaced with an IllegalStateException so that getErrorMessage always has a
     * receiver. The text shows briefly on snackbarHost's root.
     */
    open fun showError(error: Throwable?) {
        Snackbar.make(
            snackbarHost.root,
            (error ?: IllegalStateException()).getErrorMessage(this),
            Snackbar.LENGTH_SHORT,
        )
            .show()
    }

    /**
     * factoryViewModels builds the view model from the injected provider on first access.
     */
    private val receptionViewModel: AuthViewModel by factoryViewModels { authViewModelProvider.get() }

    protected fun openRegistration() {
        // The event is logged before the screen starts.
        analytics.track("registration_start")
        val intent = Intent(this, ReceptionActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shared by link types 24 and 27 and by the type 25 fallback. A null URL does nothing. If no
     * app can view the URL, the error is logged and a toast shows the URL.
     */
    fun openExternalUrl(externalUrl: String?) {
        if (externalUrl == null) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl))
        try {
            startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            AppLogger.error(e)
            showNoAppToast(externalUrl)
        }
    }

    /**
     * Values outside 0 to 4 match no branch, so nothing opens.
     */
    protected fun openCreateScreen(postType: Int, postId: Long?) {
        when (postType) {
            // text post
            0 -> {
                val intent = Intent(this, CreatePostActivity::class.java)
                    .putExtra("extra_postType", 0)
                startActivity(intent)
                return
            }

            // car post
            1 -> {
                // A null postId is sent as -1, so the extra is always present for a car post.
                val intent = Intent(this, CreatePostActivity::class.java)
                    .putExtra("extra_postType", 1)
                    .putExtra("extra_carId", postId ?: -1L)
                startActivity(intent)
                return
            }

            // snap
            2 -> {
                startActivity(Intent(this, CreateSnapActivity::class.java))
                return
            }

            // page
            3, 4 -> {
                // Type 3 reads the "createMarketOffer" URL and type 4 the "addCar" URL from the
                // current settings. A missing URL becomes an empty string through orEmpty and is
                // caught by the check below.
                val key = if (postType == 3) "createMarketOffer" else "addCar"
                val url = webAddressProvider.settings.value.getUrlByType(key)?.let { UrlClassifier.normalizeUrl(it) }.orEmpty()
                if (url.isEmpty()) {
                    return
                }

                // If no activity can open the intent, the failure is only logged; the user sees no
                // message.
                val intent = CustomUrlActivity.createCustomUrlIntent(this, url)
                try {
                    startActivity(intent)
                    return
                } catch (e: android.content.ActivityNotFoundException) {
                    AppLogger.error(e)
                    return
                }
            }
        }
    }

    /**
     * Shows the sheet of what can be added; its choice comes back as the "add_content_request"
     * result handled in onCreate.
     */
    fun openAddContentSheet() {
        AddContentBottomSheetDialogFragment().show(supportFragmentManager, "add_content")
    }

    /**
     * from is sent with the search event, and the query is put even when null, so SearchActivity
     * can get no query.
     */
    protected fun openSearch(from: String, query: String?) {
        analytics.track("search_tapped", "from" to from)

        val intent = Intent(this, SearchActivity::class.java)
            .putExtra("extraQuery", query)
        startActivity(intent)
    }

    private fun showNoAppToast(url: String) {
        Toast.makeText(this, getString(R.string.no_app_to_open_url, url), Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns false only for types with no branch. Branches that fail to parse their URL (12, 10,
     * 15) leave the when and still reach the final return true, and types 8 and 9 return true
     * without opening anything.
     */
    open fun handleUrl(type: Int, url: String): Boolean {
        AppLogger.i("tryHandleUrl for $url")
        // Every call resets the progress state: true for type 8 and false for all others,
        // including unknown types.
        progressFlow.value = type == 8

        when (type) {
            11 -> {
                openCreateScreen(0, postId = null)
                return true
            }

            12 -> {
                // create a car post for the car id from the url
                val urlParts = Uri.parse(url)
                    .pathSegments
                // The id is the third segment from the end. Example: the path /x/123/y/z splits
                // into x, 123, y, z; size 4 minus 3 gives index 1, which is 123. Fewer than three
                // segments or a non-numeric segment opens nothing.
                if (urlParts != null && urlParts.size >= 3) {
                    val idSegment = urlParts[urlParts.size - 3]
                    val id = idSegment.toLongOrNull()
                    if (id != null) {
                        openCreateScreen(1, postId = id)
                        return true
                    }
                }
            }

            13 -> {
                startActivity(Intent(this, CreateSnapActivity::class.java))
                return true
            }

            17 -> {
                openRegistration()
                return true
            }

            // third-party apps
            1, 2 -> {
                // Without a share target, handling ends as consumed and nothing opens.
                val shareTarget = UrlHelper.getShareTarget(url) ?: return true

                // With an app URI, the app is opened directly. Without one, the branch below
                // checks for the package and sends a plain-text share.
                if (shareTarget.appUri != null) {
                    // Without an app for the link, the user is offered to install it or the web
                    // page opens.
                    try {
                        val appIntent = Intent(Intent.ACTION_VIEW, shareTarget.appUri)
                        startActivity(appIntent)
                    } catch (e: android.content.ActivityNotFoundException) {
                        // Tapping the snackbar's action hands the package name to
                        // DispatchingClickListener. With no package name, the target's web URI
                        // opens instead.
                        if (shareTarget.packageName != null) {
                            val bar = Snackbar.make(snackbarHost.root, R.string.snackbar_install_app_to_share, Snackbar.LENGTH_SHORT)
                            bar.setAction(R.string.snackbar_action_install, DispatchingClickListener(12, this, shareTarget.packageName))
                            bar.show()
                        } else {
                            val webIntent = Intent(Intent.ACTION_VIEW, shareTarget.webUri)
                            try {
                                startActivity(webIntent)
                            } catch (e2: android.content.ActivityNotFoundException) {
                                AppLogger.error(e2)
                            }
                        }
                    }
                } else {
                    // On Android 13 and later the PackageInfoFlags overload is used, and older
                    // versions take int flags. A NameNotFoundException counts as not installed.
                    // From Android 11 on, that includes a package that is not visible to this app.
                    if (shareTarget.packageName != null) {
                        val pm = packageManager
                        val isAppInstalled = try {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                                pm.getPackageInfo(
                                    shareTarget.packageName,
                                    PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
                                )
                            } else {
                                pm.getPackageInfo(shareTarget.packageName, PackageManager.GET_ACTIVITIES)
                            }
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }

                        if (isAppInstalled) {
                            // setPackage limits the share to the target app. The activity title
                            // goes as the subject and the target's text as the body.
                            val shareIntent = Intent().apply {
                                action = Intent.ACTION_SEND
                                setType("text/plain")
                                putExtra(Intent.EXTRA_SUBJECT, this@DriveActivity.title)
                                putExtra(Intent.EXTRA_TEXT, shareTarget.text)
                                setPackage(shareTarget.packageName)
                            }

                            val chooserTitle = getString(R.string.action_share)
                            val chooser = Intent.createChooser(shareIntent, chooserTitle)
                            try {
                                startActivity(chooser)
                            } catch (e: android.content.ActivityNotFoundException) {
                                AppLogger.error(e)
                            }
                            // Returning here skips the web fallback. If the app is missing or no
                            // package is named, the web URI opens instead.
                            return true
                        }
                    }

                    // fallback to web page intent
                    val webIntent = Intent(Intent.ACTION_VIEW, shareTarget.webUri)
                    try {
                        startActivity(webIntent)
                    } catch (e: android.content.ActivityNotFoundException) {
                        AppLogger.error(e)
                    }
                }
            }

            // Nothing opens for these types, but the method returns true. Type 8 also leaves
            // progressFlow set to true.
            8, 9 -> {
            }

            24 -> {
                openExternalUrl(url)
                return true
            }

            19 -> {
                onRequestOpened()
                return true
            }

            25 -> {
                try {
                    // Adding BROWSABLE and clearing component and selector restrict the parsed
                    // intent to activities that accept browsable links, instead of any explicit
                    // target written into the URI.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        val resolvedActivity = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            packageManager.resolveActivity(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
                        } else {
                            packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        }

                        // With no activity matching under MATCH_DEFAULT_ONLY, the
                        // "browser_fallback_url" string extra from the URI is opened.
                        // openExternalUrl ignores it when it is absent.
                        if (resolvedActivity != null) {
                            startActivity(intent)
                        } else {
                            openExternalUrl(intent.getStringExtra("browser_fallback_url"))
                        }
                    } else {
                        showNoAppToast(url)
                    }
                } catch (e: java.net.URISyntaxException) {
                    // A malformed intent URI shows the no-app toast rather than failing.
                    showNoAppToast(url)
                }
            }

            27 -> {
                openExternalUrl(url)
                return true
            }

            // go to post
            10 -> {
                // The last path segment must parse as a Long; for example, a path ending in /456
                // gives 456. Otherwise nothing opens, yet the method returns true at the end.
                val postId = Uri.parse(url)
                    .lastPathSegment
                    ?.toLongOrNull()
                if (postId != null) {
                    onPostIdOpened(postId)
                    return true
                }
            }

            15 -> {
                val uri = Uri.parse(url)
                // Only the token is required. A missing redirectUrl is passed as null, and a
                // missing token opens nothing, though the call still returns true.
                val token = uri.getQueryParameter("authToken")
                val redirect = uri.getQueryParameter("redirectUrl")
                if (token != null) {
                    receptionViewModel.handleAuthToken(token, redirect)
                    return true
                }
            }

            33 -> {
                // The whole query string, not one parameter, becomes the search text: for ?q=abc
                // it is "q=abc". A URL without a query passes null.
                val query = Uri.parse(url).query
                openSearch("link", query)
                return true
            }

            16 -> { // DeepLink
                // The site's track links wait for the tracking client (tracking.PostAnalytics);
                // they are consumed here so no page opens for them.
                AppLogger.i("track link $url")
                return true
            }

            0 -> {
                try {
                    // The Custom Tab is built with default settings. Any exception while launching
                    // is logged, not only a missing handler.
                    val customTab = CustomTabsIntent.Builder().build()
                    val uri = Uri.parse(url)
                    customTab.intent.data = uri
                    startActivity(customTab.intent, customTab.startAnimationBundle)
                } catch (e: Exception) {
                    AppLogger.error(e, "No activity to handle CustomTabs intent for url: $url")
                }
            }

            6 -> {
                // ACTION_DIAL only fills in the dialer with the number and places no call, so no
                // call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL).setData(Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    AppLogger.error(e)
                }
            }

            32 -> {
                startActivity(Intent(this, ThemeSettingsActivity::class.java))
                return true
            }

            7 -> {
                // The URL itself is the SENDTO data, so the scheme in the URL picks which apps can
                // handle it.
                val intent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    AppLogger.error(e)
                }
            }

            else -> return false
        }

        // Reached by every handled branch that does not return early, including branches whose
        // parsing failed.
        return true
    }

    /**
     * Empty by default; receives the id parsed from a type 10 link.
     */
    protected open fun onPostIdOpened(postId: Long) {}
    /**
     * Empty by default; called for type 19 links.
     */
    protected open fun onRequestOpened() {}

    /**
     * Pairs handleUrl's answer with the classified type; for example, an unlisted type gives
     * (false, type).
     */
    override fun parseUrl(url: String): Pair<Boolean, Int> {
        val type = UrlClassifier.getUrlType(url)
        val result = handleUrl(type, url)
        return result to type
    }

    /**
     * Called after each page of a web fragment has loaded; screens update their toolbar for it.
     */
    override fun reset() {}

    /**
     * EventBus delivers PublishEvent posts here on the main thread while this activity is
     * registered; the base method does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onPostPublishResultEvent(event: PublishEvent) {
        // implement in subclasses
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
