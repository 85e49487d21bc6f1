/*
 * Hosts one web content fragment for a URL passed by intent and keeps a custom toolbar in step
 * with it. onCreate reuses the tagged fragment after recreation or builds one from the intent
 * extras, cancels a notification if an id was passed, and reloads the fragment without cache each
 * time the view model's authorization flow emits. reset sets toolbar button visibility from login
 * state, the fragment's URL checks and the enable flags written by createCustomUrlIntent. Every
 * toolbar button routes through onToolbarClick.
 */
package com.cysaria.v3.url

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.factoryViewModels
import com.cysaria.v3.search.SearchServiceFactory
import com.cysaria.v3.ui.common.PresenterDriveActivity
import com.cysaria.databinding.ActivityCustomUrlBinding
import presenters.CustomUrlPresenter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CustomUrlActivity : PresenterDriveActivity<CustomUrlPresenter>() {

    /**
     * Inflated on first use and set as the content view in onCreate, so it should not be read
     * before layoutInflater is available.
     */
    override val snackbarHost: ActivityCustomUrlBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomUrlBinding.inflate(layoutInflater)
    }

    private var fragment: CustomUrlFragment? = null

    @Inject
    lateinit var viewModelFactory: SearchServiceFactory

    /**
     * The factory's result is cast to CustomUrlViewModel, so it must produce that type or the cast
     * throws on first access.
     */
    private val viewModel: CustomUrlViewModel by factoryViewModels { viewModelFactory.get() as CustomUrlViewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate; the insets listener below then pads the
        // root so content clears the status and navigation bars.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(snackbarHost.root)
        ViewCompat.setOnApplyWindowInsetsListener(snackbarHost.root) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = bars.top, bottom = bars.bottom)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        snackbarHost.toolbar.apply {
            urlToolbarNavigation.setOnClickListener(this@CustomUrlActivity::onToolbarClick)
            urlToolbarAdd.setOnClickListener(this@CustomUrlActivity::onToolbarClick)
            urlToolbarSearch.setOnClickListener(this@CustomUrlActivity::onToolbarClick)
            urlToolbarShare.setOnClickListener(this@CustomUrlActivity::onToolbarClick)
            urlToolbarMore.setOnClickListener(this@CustomUrlActivity::onToolbarClick)
        }
        // After recreation the fragment manager restores the tagged fragment, so a new one is
        // built only when none is found.
        fragment = supportFragmentManager.findFragmentByTag(TAG_CONTENT) as CustomUrlFragment?
        if (fragment == null) {
            // A missing URL extra means the intent did not come from createCustomUrlIntent, and
            // creation fails at once.
            val url = intent.getStringExtra(EXTRA_URL)
                ?: throw IllegalArgumentException("CustomUrlActivity intent was created in wrong way. Use available static method in class.")
            val newFragment = CustomUrlFragment().apply {
                arguments = bundleOf(
                    CustomUrlFragment.ARG_URL to url,
                    CustomUrlFragment.ARG_TITLE to null,
                    CustomUrlFragment.ARG_CACHE_MODE to null
                )
            }
            // commitNow attaches the fragment before the collector below can call it, and
            // allowStateLoss lets the commit run even after state was saved.
            supportFragmentManager.commitNow(allowStateLoss = true) {
                replace(R.id.customUrlContainer, newFragment, TAG_CONTENT)
            }
            fragment = newFragment
        }
        // -1 is the default when no id was passed, and only non-negative ids are cancelled.
        val id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1)
        if (id >= 0) {
            NotificationManagerCompat.from(this).cancel(id)
        }
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and restarts when it returns
            // to that state; collectLatest drops an unfinished reload when a newer state arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.authorizedState.collectLatest {
                    fragment?.reloadWithoutCache(it)
                }
            }
        }
    }

    /**
     * Example: a logged-in user on a page where isCurrentUrlAllowed is true sees More, no Search
     * or Add, and the main icon; Share still depends on isAllowedUrl and the share extra.
     */
    override fun reset() {
        val isLogged = presenter.isLoggedIn()
        val allowedCurrentUrl = fragment?.isCurrentUrlAllowed() ?: false
        // These extras default to true, so an intent without them shows every button its other
        // conditions permit.
        val shareAvailable = intent?.getBooleanExtra(EXTRA_SHARE_ENABLED, true) ?: true
        val showShare =
            shareAvailable && (fragment?.isAllowedUrl() ?: false)
        val searchAvailable = intent?.getBooleanExtra(EXTRA_SEARCH_ENABLED, true) ?: true
        val showSearch = searchAvailable && !allowedCurrentUrl
        val addAvailable = intent?.getBooleanExtra(EXTRA_ADD_POST_ENABLED, true) ?: true
        val showAdd = addAvailable && isLogged && !allowedCurrentUrl
        snackbarHost.toolbar.apply {
            urlToolbarMore.visibility = if (allowedCurrentUrl) View.VISIBLE else View.GONE
            urlToolbarShare.visibility = if (showShare) View.VISIBLE else View.GONE
            urlToolbarSearch.visibility = if (showSearch) View.VISIBLE else View.GONE
            urlToolbarAdd.visibility = if (showAdd) View.VISIBLE else View.GONE
            // The action group is hidden only when Share, Search and Add are all hidden; More does
            // not take part in this check.
            urlToolbarActionLayout.visibility = if (showShare || showSearch || showAdd) {
                View.VISIBLE
            } else {
                View.GONE
            }
            urlToolbarNavigation.visibility = View.VISIBLE
            urlToolbarNavigation.setImageResource(
                if (isLogged && allowedCurrentUrl) {
                    R.drawable.ic_toolbar_main_colored
                } else {
                    R.drawable.ic_toolbar_back_colored
                }
            )
        }
    }

    fun onVisibilityChanged(isShow: Boolean) {
        // The toolbar is hidden when isShow is true and shown otherwise.
        snackbarHost.toolbar.customUrlToolbar.visibility = if (isShow) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * super's result is returned unchanged; when it is false the app bar is expanded with
     * animation.
     */
    override fun handleUrl(type: Int, url: String) = super.handleUrl(type, url).apply {
        if (!this) {
            snackbarHost.appBar.setExpanded(true, true)
        }
    }

    override fun onBackPressed() {
        // Any running progress state is cleared before back is handled.
        if (progressFlow.value == true) {
            progressFlow.value = false
        }
        // When the fragment reports content, back stops here and the activity stays open.
        if (fragment?.hasContent() == true) {
            return
        }
        super.onBackPressed()
    }

    private fun onToolbarClick(view: View) {
        when (view.id) {
            R.id.urlToolbarNavigation -> {
                // Modal screens close directly, skipping the page's own back handling.
                if (intent?.getBooleanExtra(EXTRA_IS_MODAL, false) == true) {
                    super.onBackPressed()
                } else {
                    onBackPressed()
                }
                return
            }

            R.id.urlToolbarAdd -> openAddContentSheet()
            R.id.urlToolbarSearch -> openSearch("customPage", null)
            R.id.urlToolbarMore -> fragment?.bindTabView(view)
            R.id.urlToolbarShare -> fragment?.loadContent()
        }
    }

    companion object {
        /**
         * Options are packed as bits: 4 disables modal, 8 enables share, 16 search and 32 add.
         * With the default 56 all three buttons are enabled and modal equals isModal; flags of 4
         * give modal false and all three buttons disabled.
         */
        @JvmStatic
        fun createCustomUrlIntent(
            context: Context,
            baseUrl: String,
            isModal: Boolean = false,
            flags: Int = 8 or 16 or 32,
        ): Intent =
            Intent(context, CustomUrlActivity::class.java)
                .putExtra(EXTRA_URL, baseUrl)
                .putExtra(EXTRA_IS_MODAL, isModal and ((flags and 4) == 0))
                .putExtra(EXTRA_SHARE_ENABLED, (flags and 8) != 0)
                .putExtra(EXTRA_SEARCH_ENABLED, (flags and 16) != 0)
                .putExtra(EXTRA_ADD_POST_ENABLED, (flags and 32) != 0)
                .putExtra("extra_isGuest", false)

        /**
         * Tag used in onCreate to find a fragment restored after recreation.
         */
        private const val TAG_CONTENT = "custom_url"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_IS_MODAL = "extra_isModal"
        private const val EXTRA_SHARE_ENABLED = "extra_shareEnabled"
        private const val EXTRA_SEARCH_ENABLED = "extra_searchEnabled"
        private const val EXTRA_ADD_POST_ENABLED = "extra_addPostEnabled"
        private const val EXTRA_NOTIFICATION_ID = "extra_notificationId"
    }
}
