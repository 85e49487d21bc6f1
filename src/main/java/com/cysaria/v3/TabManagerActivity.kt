/*
 * Hosts five bottom-navigation tabs through a TabManager, turns incoming intents (deep links, push
 * actions, chat actions and app shortcuts) into tab selections and opened URLs, and keeps the
 * toolbar, badges and guest UI in step with TabViewModel. onCreate sets things up in this order:
 * it inflates the binding, attaches the presenter, creates notification channels, builds
 * tabManager and restores its state from the saved bundle, handles the launching intent, and then
 * starts the lifecycle-bound collectors. onFirstLaunch works out which toolbar icons to show for
 * the current tab fragment. It runs again on every tab change, reselect and authorization update.
 * onSaveInstanceState writes the same bundle keys that onCreate reads back.
 */
package com.cysaria.v3

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioAttributes
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.WorkManager
import com.cysaria.R
import com.cysaria.domain.prefs.impl.RemotePrefs
import com.cysaria.gallery.factoryViewModels
import com.cysaria.tab.more.MoreTabCallback
import com.cysaria.tab.more.MoreTabListener
import com.cysaria.v3.ui.common.PresenterDriveActivity
import com.cysaria.v3.ui.fragment.maintabs.BaseTabWebFragment
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabCallbacks
import com.cysaria.v3.ui.fragment.maintabs.TabView
import com.cysaria.v3.widgets.BottomNavigationImageView
import com.cysaria.databinding.ActivityTabManagerBinding
import app.ui2.UrlClassifier
import deeplink.ChatLink
import deeplink.EmptyLink
import deeplink.WebLink
import publish.PublishEvent
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.PostPublishResultListener
import platform.PlatformTools
import sound.Sounds
import tabs.TabBadge
import tabs.TabHolder
import tabs.TabManager
import views.MoreView

/**
 * Every presenter call in this class casts the presenter to ReviewPresenter, mostly to ask
 * isLoggedIn().
 */
class TabManagerActivity : PresenterDriveActivity<ReviewPresenter>(), PostPublishResultListener, MoreTabCallback,
    MoreTabListener, ChatsTabCallbacks, MoreView {

    /**
     * Assigned only in onCreate, after the presenter is attached. Anything that reads it earlier
     * throws UninitializedPropertyAccessException. This is why handleIntent and the collectors run
     * only after the assignment.
     */
    override lateinit var tabManager: TabManager
    @Inject
    lateinit var platformTools: PlatformTools

    /**
     * Its only use here is one fetchPreferences call in each onCreate.
     */
    @Inject
    lateinit var remotePrefs: RemotePrefs
    /** Makes the screen's view model. */
    @Inject
    lateinit var splashPrefs: Provider<TabViewModel>
    /**
     * Set by onActivityResult for request code 1001 and read once in onPostResume, which clears it
     * every time.
     */
    private var returnedFromSettings = false

    /**
     * The view model is built by the given lambda, which takes its instance from the injected
     * provider.
     */
    val viewModel: TabViewModel by factoryViewModels {
        splashPrefs.get()
    }

    /**
     * Created on first access without locking. Every access shown here runs on the main thread:
     * lifecycle callbacks, click listeners and lifecycleScope coroutines.
     */
    val binding: ActivityTabManagerBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTabManagerBinding.inflate(layoutInflater)
    }

    /**
     * The snackbar host is the whole screen binding.
     */
    override val snackbarHost: ActivityTabManagerBinding get() = binding

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the result API requires. The grant result is ignored; onResume checks the permission
     * again through the view model.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Despite its name, this recomputes toolbar icon visibility for the current tab's visible
     * fragment (a child if one is open, else the root). If no fragment exists it returns without
     * changing anything. Example: logged in on a scrollable native fragment gives isWeb=false and
     * isScrollEnabled=true, so webIcon is GONE and the other icons and toolbarActions are VISIBLE.
     * A logged-out web fragment on an allowed URL hides everything except webIcon and, if swipe is
     * enabled, modeButton.
     */
    override fun onFirstLaunch() {
        val tabId = tabManager.tabId
        val fragment = tabManager.findTabFragment(tabId,
            tabManager.isChildrenOpened(tabId)) ?: return
        // A web fragment whose current URL is not allowed is treated like a native one.
        val isWeb = fragment is BaseTabWebFragment<*, *> &&
            fragment.isCurrentUrlAllowed()
        val isLoggedIn = (presenter as ReviewPresenter).isLoggedIn()
        val hasSwipeUpdate = fragment.isSwipeEnabled()
        val isScrollEnabled = isLoggedIn && fragment.isScrollable()
        val showBackToTopBtn = isLoggedIn && !isWeb
        binding.toolbar.webIcon.visibility = if (isWeb) View.VISIBLE else View.GONE
        binding.toolbar.fragmentActionIcon.visibility = if (isScrollEnabled) View.VISIBLE else View.GONE
        binding.toolbar.nativeIcon.visibility = if (!isWeb) View.VISIBLE else View.GONE
        binding.toolbar.authorizedIcon.visibility = if (showBackToTopBtn) View.VISIBLE else View.GONE
        // showBackToTopBtn already implies !isWeb, so the container effectively shows when the
        // fragment is native or scrolling is enabled.
        binding.toolbar.toolbarActions.visibility = if (showBackToTopBtn || !isWeb || isScrollEnabled)
            View.VISIBLE else View.GONE
        binding.toolbar.modeButton.apply {
            visibility = if (hasSwipeUpdate) View.VISIBLE else View.GONE
            setImageResource(if (isWeb) R.drawable.toggle_swipe_refresh_web else
                R.drawable.toggle_swipe_refresh_main)
        }
    }

    /**
     * Hides or shows the top toolbar and the bottom navigation together.
     */
    fun onFirstLaunchToolbar(isHidden: Boolean) {
        binding.toolbar.mainToolbar.visibility = if (isHidden) View.GONE else View.VISIBLE
        binding.bottomNavigation.root.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * For a logged-in user, switches to the chats tab first when it is not already selected, so
     * the parent's chat opening runs with that tab selected. Logged-out users only get a long
     * toast.
     */
    override fun openChatByUserId(userId: Long) {
        if ((presenter as ReviewPresenter).isLoggedIn()) {
            if (tabManager.tabId != R.id.menu_chats) {
                selectChatsTab()
            }
            super.openChatByUserId(userId)
        } else {
            Toast.makeText(this, getString(R.string.chats_auth_error), Toast.LENGTH_LONG).show()
        }
    }

    fun selectChatsTab() {
        binding.bottomNavigation.root.selectTab(R.id.menu_chats)
    }

    // A page's chat link (my/messages/<id>) opens the chat with that user, as the More menu does.
    override fun onPostIdOpened(postId: Long) = openChatByUserId(postId)

    // A page's link to the messages list selects the chats tab.
    override fun onRequestOpened() = selectChatsTab()

    /**
     * Gives the parent the first chance to handle the URL. Types 3 and 14 take the same path:
     * TabManager opens the URL only when the current tab has children open or has no root
     * fragment. Otherwise they return false and the caller handles the URL. Any unlisted type
     * returns false.
     */
    override fun handleUrl(type: Int, url: String): Boolean {
        if (super.handleUrl(type, url)) {
            return true
        }
        when (type) {
            3 -> {
                with(tabManager) {
                    if (isChildrenOpened(tabId) || findTabFragment(tabId, false) == null) {
                        openUrl(url, null)
                        return true
                    }
                }
            }
            14 -> {
                with(tabManager) {
                    if (isChildrenOpened(tabId) || findTabFragment(tabId, false) == null) {
                        openUrl(url, null)
                        return true
                    }
                }
            }
            20 -> {
                logout()
                return true
            }
            // Unlike type 20, this calls clearAuth rather than logout, after cancelling all
            // WorkManager work.
            21 -> {
                WorkManager.getInstance(this).cancelAllWork()
                viewModel.clearAuth()
                return true
            }
            else -> return false
        }
        return false
    }

    /**
     * Returns true when the intent was consumed. A null action returns false. onCreate falls back
     * to selecting a default tab on false; onNewIntent ignores the result.
     */
    fun handleIntent(i: Intent): Boolean {
        when (i.action ?: return false) {
            Intent.ACTION_VIEW -> {
                val uri = i.data ?: return false
                // The full URI is tracked before parsing, so links that are later rejected are
                // still recorded.
                analytics.track("deep_link", "type" to uri.toString())
                // Examples: an empty path gives EmptyLink. /my/messages/123 gives ChatLink("123").
                // /my/messages/abc, /my/messages and /my/profile give null, which falls to the
                // final else and returns false. Any other first segment makes the whole URI a
                // WebLink.
                val link = when {
                    uri.pathSegments.isEmpty() -> EmptyLink
                    uri.pathSegments[0] == "my" -> {
                        uri.pathSegments
                            .takeIf { it.getOrNull(1) == "messages" }
                            ?.last()
                            ?.takeIf { it.matches("\\d*".toRegex()) }
                            ?.let { ChatLink(it) }
                    }
                    else -> WebLink(uri.toString())
                }
                when {
                    // WebLink opens its URL after the main tab is selected, so the URL lands in
                    // that tab.
                    link == EmptyLink -> selectTabOrDefault(R.id.menu_main)
                    link is WebLink -> {
                        selectTabOrDefault(R.id.menu_main)
                        tabManager.openUrl(link.url, null)
                    }
                    // A digit string too long for a Long, for example 20 digits, gives null from
                    // toLongOrNull. Nothing opens, yet the method still returns true.
                    link is ChatLink -> {
                        if ((presenter as ReviewPresenter).isLoggedIn()) {
                            link.userId.toLongOrNull()?.let { openChatByUserId(it) }
                        } else {
                            selectTabOrDefault(R.id.menu_main)
                        }
                    }
                    else -> return false
                }
                return true
            }
            "com.cysaria.action.chat" -> {
                // -1 marks a missing extra. A real partner id of -1 would also be rejected.
                val partnerId = i.getLongExtra("extra_partnerId", -1L)
                if (partnerId != -1L) {
                    openChatByUserId(partnerId)
                    return true
                }
                return false
            }
            "com.cysaria.action.push" -> {
                val data = i.data ?: return false
                // Push intents are dispatched by the last path segment of their data URI. A
                // missing segment or required query parameter returns false.
                when (data.lastPathSegment ?: return false) {
                    "an" -> {
                        val targetUrl = data.getQueryParameter("targetUrl") ?: return false
                        // The URL type picks the tab: feed, notifications, or main for anything
                        // else. Only the feed, main, index and notifications types also open the
                        // normalized URL. For example, a type of "profile" just selects the main
                        // tab and still returns true.
                        val type = webAddressProvider.settings.value
                            .getTypeByUrl(targetUrl)
                        val tabId = when (type) {
                            "feed" -> R.id.menu_feed
                            "notifications" -> R.id.menu_notifications
                            else -> R.id.menu_main
                        }
                        selectTabOrDefault(tabId)
                        when (type) {
                            "feed", "main", "index", "notifications" ->
                                tabManager.openUrl(UrlClassifier.normalizeUrl(targetUrl), null)
                        }
                        return true
                    }
                    "ne", "nc" -> {
                        // These two segments only switch to the notifications tab; the query is
                        // not read.
                        binding.bottomNavigation.root.selectTab(R.id.menu_notifications)
                        return true
                    }
                    "nm" -> {
                        // A missing or non-numeric partnerId returns false before any chat is
                        // opened.
                        val partnerId = data.getQueryParameter("partnerId")?.toLongOrNull()
                            ?: return false
                        openChatByUserId(partnerId)
                        return true
                    }
                    "nbo" -> {
                        // Both parameters are needed. The category name is passed to openUrl
                        // together with the normalized order URL in the list tab.
                        val orderUrl = data.getQueryParameter("orderUrl")
                        val categoryName = data.getQueryParameter("categoryName")
                        if (orderUrl != null && categoryName != null) {
                            selectTabOrDefault(R.id.menu_list)
                            tabManager.openUrl(UrlClassifier.normalizeUrl(orderUrl), categoryName)
                            return true
                        }
                        return false
                    }
                    else -> return false
                }
            }
            "com.cysaria.action.shortcut.SNAP",
            "com.cysaria.action.shortcut.EXPERIENCE",
            "com.cysaria.action.shortcut.CARS",
            "com.cysaria.action.shortcut.SEARCH" -> {}
            else -> return false
        }
        // App shortcuts
        val action = i.action
        // Only the four shortcut actions reach this point, because every other branch above has
        // already returned.
        selectTabOrDefault(
            when (action) {
                "com.cysaria.action.shortcut.SEARCH" -> R.id.menu_main
                "com.cysaria.action.shortcut.EXPERIENCE" -> R.id.menu_list
                "com.cysaria.action.shortcut.CARS" -> R.id.menu_list
                "com.cysaria.action.shortcut.SNAP" -> R.id.menu_main
                else -> null
            }
        )
        // SNAP needs a login: logged-out users get a short toast, while logged-in users get
        // openCreateScreen(2, null).
        when (action) {
            "com.cysaria.action.shortcut.SEARCH" -> openSearch("shortcut", null)
            "com.cysaria.action.shortcut.EXPERIENCE" ->
                tabManager.openUrl(UrlClassifier.normalizeUrl("experience"),
                    getString(R.string.shortcut_experience_title))
            "com.cysaria.action.shortcut.CARS" ->
                tabManager.openUrl(UrlClassifier.normalizeUrl("cars"),
                    getString(R.string.shortcut_cars_title))
            "com.cysaria.action.shortcut.SNAP" -> {
                if (!(presenter as ReviewPresenter).isLoggedIn()) {
                    Toast.makeText(this, R.string.chats_auth_error, Toast.LENGTH_SHORT).show()
                } else {
                    openCreateScreen(2, null)
                }
            }
            else -> return false
        }
        // Tracked for every shortcut that reaches here, including SNAP when only the toast was
        // shown.
        analytics.track("quick_action", "action" to action)
        return true
    }

    /**
     * Cancels every WorkManager job for the app, not only those started here, before the view
     * model logs out.
     */
    fun logout() {
        WorkManager.getInstance(this).cancelAllWork()
        viewModel.logout()
    }

    /**
     * Falls back from the given id to the current tab, then to the main tab. Example: null while
     * tabId is still -1 selects menu_main. null while on the feed tab reselects feed.
     */
    fun selectTabOrDefault(tabId: Int?) {
        binding.bottomNavigation.root.selectTab(tabId ?: tabManager.tabId.takeIf {
            it != -1 } ?: R.id.menu_main)
    }

    /**
     * Only request code 1001 sets the flag that onPostResume acts on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            returnedFromSettings = true
        }
    }

    /**
     * Any progress state is cleared first. If the visible fragment reports content, back stops
     * there. Otherwise the next step is chosen in order: close open children; on the main tab, use
     * the default back behaviour; on any other tab, switch to main, resume its web view and report
     * a reselect of type 1.
     */
    override fun onBackPressed() {
        if (progressFlow.value) {
            progressFlow.value = false
        }
        with(tabManager) {
            val fragment = findTabFragment(tabId, isChildrenOpened(tabId))
            if (fragment?.hasContent() == true) return
            when {
                isChildrenOpened(tabId) -> closeChildren(tabId)
                tabId == R.id.menu_main -> super.onBackPressed()
                else -> {
                    bottomNav.selectTab(R.id.menu_main)
                    val mainFragment = findTabFragment(tabId, isChildrenOpened(R.id.menu_main))
                    mainFragment?.resumeWebView()
                    reselectTabManager?.invoke(mainFragment, 1)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, with a dark status bar style on a
        // transparent colour.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)

        // Because content draws behind the system bars, the root is padded by their top and bottom
        // insets. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
            insets
        }

        setContentView(binding.root)
        // The presenter serves this screen from here on (the More tab reaches it through it).
        presenter.attach(this)
        // Channels exist only from API 26. Each id is created only when absent, so later launches
        // leave an existing channel untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(this).run {
                if (getNotificationChannel("general") == null) {
                    createNotificationChannel(
                        NotificationChannel("general", getString(R.string.notification_channel_general),
                            NotificationManager.IMPORTANCE_DEFAULT)
                            .apply {
                                setShowBadge(true)
                                enableLights(true)
                                setLightColor(getColor(R.color.lightColorPrimary))
                                vibrationPattern = longArrayOf(300)
                                enableVibration(true)
                                setSound(
                                    Sounds.uri("NEW_COMMENT"),
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build()
                                )
                            }
                    )
                }
                // Low importance, with no sound, lights, vibration or badge.
                if (getNotificationChannel("publish2") == null) {
                    createNotificationChannel(
                        NotificationChannel("publish2", getString(R.string.notification_channel_publish),
                            NotificationManager.IMPORTANCE_LOW)
                            .apply {
                                enableLights(false)
                                setShowBadge(false)
                                enableVibration(false)
                                setSound(null, null)
                            }
                    )
                }
                // High importance, and its sound uses the assistance-sonification usage rather
                // than the notification usage used by "general".
                if (getNotificationChannel("message") == null) {
                    createNotificationChannel(
                        NotificationChannel("message", getString(R.string.notification_channel_message),
                            NotificationManager.IMPORTANCE_HIGH)
                            .apply {
                                setShowBadge(true)
                                enableLights(true)
                                setLightColor(getColor(R.color.lightColorPrimary))
                                vibrationPattern = longArrayOf(300)
                                enableVibration(true)
                                setSound(
                                    Sounds.uri("NEW_MESSAGE_QUITE"),
                                    AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                        .build()
                                )
                            }
                    )
                }
                // Minimum importance, no sound and no vibration, though lights are enabled.
                if (getNotificationChannel("silent") == null) {
                    createNotificationChannel(
                        NotificationChannel("silent", getString(R.string.notification_channel_utility),
                            NotificationManager.IMPORTANCE_MIN)
                            .apply {
                                description = getString(R.string.notification_channel_description_silent)
                                setShowBadge(false)
                                enableLights(true)
                                enableVibration(false)
                                setSound(null, null)
                            }
                    )
                }
            }
        }
        val isLoggedIn = (presenter as ReviewPresenter).isLoggedIn()
        // Checks whether any activity in the package with this name resolves an ACTION_SEND for
        // images. The alias's current state is seen through this query.
        val appCanHandleShare = packageManager.queryIntentActivities(Intent().apply {
            setPackage("com.cysaria")
            action = Intent.ACTION_SEND
            type = "image/*"
        }, PackageManager.MATCH_DEFAULT_ONLY).size > 0
        // The image sharing alias is enabled only for logged-in users
        if (!(isLoggedIn && appCanHandleShare || !isLoggedIn && !appCanHandleShare)) {
            // DONT_KILL_APP keeps the process alive while the component state changes. Example:
            // logged in with no handler found enables the alias; logged out with a handler found
            // disables it.
            packageManager.setComponentEnabledSetting(ComponentName(this,
                "com.cysaria.ImageSharingIntentFiltersActivityAlias"),
                if (isLoggedIn) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP)
        }

        remotePrefs.fetchPreferences()

        binding.toolbar.apply {
            // All five toolbar icons share one listener. It passes the clicked view to the current
            // visible fragment, which decides what the click does.
            val toolbarClickListener = View.OnClickListener { view ->
                with(tabManager) {
                    findTabFragment(tabId, isChildrenOpened(tabId))?.bindTabView(view)
                }
            }
            modeButton.setOnClickListener(toolbarClickListener)
            nativeIcon.setOnClickListener(toolbarClickListener)
            authorizedIcon.setOnClickListener(toolbarClickListener)
            fragmentActionIcon.setOnClickListener(toolbarClickListener)
            webIcon.setOnClickListener(toolbarClickListener)
        }

        // The guest button is shown only while unauthorized (see collectIsAuthorized).
        binding.bottomGuestActionButton.setOnClickListener { openRegistration() }

        tabManager = TabManager(binding.bottomNavigation.root, supportFragmentManager)
            .apply {
                // Restores the keys written by onSaveInstanceState. The children map is merged
                // into the manager's existing map with putAll.
                savedInstanceState?.getBundle("TabManager::Bundle")?.let { b ->
                    tabId = b.getInt("tab_id")
                    tag = b.getString("tab_tag")
                    @Suppress("UNCHECKED_CAST")
                    ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        b.getSerializable("children_opened", HashMap::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        b.getSerializable("children_opened") as? HashMap<*, *>
                    }) as HashMap<Int, Boolean>?)?.let { childrenOpened.putAll(it) }
                }
                // A tab reselect only refreshes the toolbar; see reselectTabManager.
                reselectTabManager = this@TabManagerActivity::reselectTabManager
                tabChangedListener = { _, _ -> onFirstLaunch() }
                val fragmentMapper = TabFragmentMapper()
                // New tab fragments are built from their tab tag by the mapper.
                fragmentFactory = { tabTag -> fragmentMapper.createFragment(tabTag) }
                // Maps each menu id to its container and tag. The tags must match what
                // TabFragmentMapper expects.
                tabs[R.id.menu_main] = TabHolder(binding.homeContainer, "homeTab")
                tabs[R.id.menu_feed] = TabHolder(binding.feedContainer, "feedTab")
                tabs[R.id.menu_chats] = TabHolder(binding.chatsContainer, "chatsTab")
                tabs[R.id.menu_notifications] = TabHolder(binding.notificationsContainer, "notificationsTab")
                tabs[R.id.menu_list] = TabHolder(binding.moreContainer, "moreTab")
            }

        (presenter as ReviewPresenter).isLoggedIn()
        // Needs tabManager to exist, because intent handling selects tabs and opens URLs through
        // it. An unhandled intent selects the restored tab or the main tab.
        if (!handleIntent(intent)) {
            selectTabOrDefault(null)
        }

        // Also called again in onPostResume after the activity returns from request 1001.
        platformTools.savePlatformInfo(this, this)

        // State collectors run from CREATED onward. They are cancelled when the lifecycle drops
        // below that state and restarted when it comes back.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectIsAuthorized() }
                launch { collectIsAuthorizedChanged() }
                launch { collectBubblesInfo() }
            }
        }
        // One-off events are collected only while started, so permission requests and error
        // display happen only while the activity is at least started.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectEvents()
            }
        }
    }

    /**
     * Each bottom-navigation child is matched to a badge through its iconResId. A child with no
     * matching badge, or with a null text, gets its badge cleared.
     */
    private suspend fun collectBubblesInfo() {
        viewModel.bubblesInfoFlow.collectLatest { bubblesInfo ->
            val bottomNav = binding.bottomNavigation.root
            listOf(
                TabBadge(R.id.menu_feed, bubblesInfo.feedBadge.badgeText("99+")),
                TabBadge(R.id.menu_chats, bubblesInfo.chatBadge.badgeText("99+")),
                TabBadge(R.id.menu_notifications, bubblesInfo.notificationBadge.badgeText("99+")),
                TabBadge(R.id.menu_list, bubblesInfo.menuBadge.badgeText("9+"))
            ).let { badges ->
                for (i in 0 until bottomNav.childCount) {
                    (bottomNav.getChildAt(i) as BottomNavigationImageView)
                        .run {
                            iconDrawable.setText(badges.find { it.tabId == this.iconResId }?.text)
                        }
                }
            }
        }
    }

    /**
     * Examples: 5 gives "5", 0 or a negative count gives null (no badge), and 150 gives the cap.
     * The threshold is 100 for every tab, so the menu tab shows "42" for 42 even though its cap
     * text is "9+".
     */
    private fun Int.badgeText(max: String) = when {
        this >= 100 -> max
        this <= 0 -> null
        else -> this.toString()
    }

    private suspend fun collectEvents() {
        viewModel.events.collectLatest { event ->
            when (event) {
                is RequestPostNotificationsPermissionEvent -> {
                    // Only on API 33 and later, and only while the permission is not granted. The
                    // use case is told about the request before the system dialog is launched.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(this@TabManagerActivity,
                            Manifest.permission.POST_NOTIFICATIONS) !=
                        PackageManager.PERMISSION_GRANTED) {
                        viewModel.postNotificationsUseCase.onPermissionRequested()
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
                is ErrorEvent -> {
                    onError(event.error)
                }
            }
        }
    }

    /**
     * Hides the guest button and shows every tab when authorized. When unauthorized, only tabs
     * marked guest-allowed stay visible. The toolbar is then recomputed.
     */
    private suspend fun collectIsAuthorized() {
        viewModel.isAuthorizedState.collectLatest { isAuthorized ->
            with(binding) {
                bottomGuestActionButton.visibility = if (isAuthorized) View.GONE else View.VISIBLE
                val bottomNav = bottomNavigation.root
                for (i in 0 until bottomNav.childCount) {
                    val view = bottomNav.getChildAt(i) as BottomNavigationImageView
                    if (isAuthorized || view.isGuestAllowed) {
                        view.visibility = View.VISIBLE
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
            onFirstLaunch()
        }
    }

    /**
     * Runs on each authorization change. Tabs other than main that have a root fragment get their
     * children closed, the main root is refreshed, and any open child fragment is refreshed. After
     * logout, a selected tab that is not guest-allowed, or is unknown, is replaced by the main
     * tab.
     */
    private suspend fun collectIsAuthorizedChanged() {
        viewModel.isAuthorizedChanges.collectLatest { isAuthorized ->
            with(tabManager) {
                tabs.keys.forEach { id ->
                    findTabFragment(id, false)?.let { fragment ->
                        if (id != R.id.menu_main) {
                            closeChildren(id)
                        } else {
                            fragment.refresh(isAuthorized)
                        }
                    }
                    findTabFragment(id, true)?.refresh(isAuthorized)
                }

                if (!isAuthorized &&
                    (bottomNav.tabViews[bottomNav.selectedTabId] as BottomNavigationImageView?)
                        ?.isGuestAllowed != true) {
                    bottomNav.selectTab(R.id.menu_main)
                }
            }
        }
    }

    override fun onDestroy() {
        // Cleared before teardown so tab changes during destruction no longer call onFirstLaunch.
        tabManager.tabChangedListener = null
        super.onDestroy()
    }

    /**
     * Both arguments are ignored; a reselect only recomputes the toolbar.
     */
    private fun reselectTabManager(fragment: TabView?, reselectType: Int) {
        onFirstLaunch()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the keys that onCreate restores. childrenOpened is cast to HashMap so it can be
        // stored as a Serializable.
        outState.putBundle("TabManager::Bundle", with(tabManager) {
            Bundle().also { bundle ->
                bundle.putInt("tab_id", tabId)
                bundle.putString("tab_tag", tag)
                bundle.putSerializable("children_opened",
                    childrenOpened as HashMap<*, *>)
            }
        })
        super.onSaveInstanceState(outState)
    }

    override fun onPostResume() {
        super.onPostResume()
        // Platform info is saved again only on the first resume after request 1001 returns,
        // because the flag is cleared right after.
        if (returnedFromSettings) {
            platformTools.savePlatformInfo(this, this)
        }
        returnedFromSettings = false
    }

    /**
     * Publish results are pushed to the presenter's event subject.
     */
    override fun onPostPublishResultEvent(event: PublishEvent) {
        (presenter as ReviewPresenter).eventSubject.onNext(event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handles intents delivered to an existing instance. If nothing matches, the current tab
        // stays selected.
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume. Any resulting permission request is carried out in
        // collectEvents.
        viewModel.checkPostNotificationsPermission()
    }

    override fun showLogin() {
        // A login request opens the registration screen, the same as the guest button.
        openRegistration()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

}
