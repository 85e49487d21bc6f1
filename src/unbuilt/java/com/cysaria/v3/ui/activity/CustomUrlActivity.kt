/*
 * Shows a web page fragment for a URL taken from the launching intent, under a toolbar whose
 * buttons depend on intent flags, login state and the fragment's menu mode. onCreate builds the
 * view binding, a ScrollHandler for the toolbar and the click routing, then reuses or creates the
 * fragment tagged "custom_url". Scroll offsets from the fragment move the toolbar, and a link the
 * base class does not handle brings it back into view. Back presses reach the fragment first; a
 * login event resets app state and reopens the tab screen.
 */
package com.cysaria.v3.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.cysaria.R
import com.cysaria.v3.mvp.core.BasePresenter
import com.cysaria.v3.mvp.core.BaseView
import com.cysaria.v3.ui.common.BaseMvpActivity
import com.cysaria.v3.ui.fragment.SearchHost
import com.cysaria.v3.widgets.web.AppWebView
import databinding.ActivityCustomUrlBinding
import events.LoginEvent
import logging.AppLog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scroll.ScrollHandler
import webpage.StringResultHandler

class CustomUrlActivity : BaseMvpActivity<BaseView, BasePresenter>(), SearchHost {
    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * LazyThreadSafetyMode.NONE drops synchronization, so the binding must first be read on the
     * main thread.
     */
    private val binding: ActivityCustomUrlBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCustomUrlBinding.inflate(layoutInflater)
    }
    /**
     * Stays null until onCreate; every toolbar action uses safe calls on it, so a click with no
     * fragment does nothing.
     */
    var fragment: StringResultHandler? = null

    /**
     * Assigned in onCreate; reading it earlier throws, as the lateinit property is not yet
     * initialized.
     */
    private lateinit var viewTranslatorY: ScrollHandler

    /**
     * Single listener shared by all five toolbar buttons, dispatching on view id; other ids are
     * ignored.
     */
    private fun onToolbarClick(view: View) {
        when (view.id) {
            R.id.urlToolbarNavigation -> {
                // a modal screen skips this activity's own back handling
                if (intent?.getBooleanExtra("IS_MODAL", false) == true) {
                    super.onBackPressed()
                } else {
                    onBackPressed()
                }
            }
            R.id.urlToolbarAdd -> {
                openAddPost()
            }
            R.id.urlToolbarSearch -> {
                openSearch("customPage")
            }
            R.id.urlToolbarMore -> {
                fragment?.showMenu(view)
            }
            // Nothing is shared when the fragment, its web binding or the page URL is null.
            R.id.urlToolbarShare -> {
                (fragment?.webBinding?.webView as AppWebView?)?.url?.let { url ->
                    shareUrl(url)
                }
            }
        }
    }

    override fun onFragmentReady() {
        // only requires the translator to be initialized
        viewTranslatorY
    }

    override fun getBinding(): ViewBinding {
        return binding
    }

    /**
     * Each intent extra defaults to true, so an absent flag leaves its button enabled. Example:
     * logged in, not in menu mode, no extras, shareable page gives share, search and add shown,
     * More hidden and a back arrow; in menu mode, only More and share can show, with a close icon.
     */
    override fun updateToolbarButtons() {
        val searchFragment = fragment
        val notLogged = !presenter.isLoggedIn
        val notSearchMode = searchFragment?.isMenuMode() == true
        val showShare = intent?.getBooleanExtra(
            "EXTRA_SHARE_ENABLED",
            true
        ) != false && fragment?.isShareable() == true
        val showSearch = intent?.getBooleanExtra(
            "EXTRA_SEARCH_ENABLED",
            true
        ) != false && !notSearchMode
        val showAdd = intent?.getBooleanExtra(
            "EXTRA_ADD_POST_ENABLED",
            true
        ) != false && !notLogged && !notSearchMode
        // The whole action group is hidden when none of share, search or add is shown.
        val showActions = showAdd || showShare || showSearch

        with(binding.urlToolbar) {
            urlToolbarMore.setVisibility(if (notSearchMode) View.VISIBLE else View.GONE)
            urlToolbarShare.setVisibility(if (showShare) View.VISIBLE else View.GONE)
            urlToolbarSearch.setVisibility(if (showSearch) View.VISIBLE else View.GONE)
            urlToolbarAdd.setVisibility(if (showAdd) View.VISIBLE else View.GONE)
            urlToolbarActionLayout.setVisibility(if (showActions) View.VISIBLE else View.GONE)
            urlToolbarNavigation.setVisibility(View.VISIBLE)
            // Close icon only when logged in and in menu mode; otherwise the back arrow.
            urlToolbarNavigation.setImageResource(
                if (notLogged || !notSearchMode) {
                    R.drawable.ic_arrow_back
                } else {
                    R.drawable.ic_close
                }
            )
        }
    }

    override fun setToolbarHidden(hidden: Boolean) {
        binding.urlToolbar.customUrlToolbar.setVisibility(if (!hidden) View.VISIBLE else View.GONE)
    }

    override fun onFragmentDetached() {
        // only requires the translator to be initialized
        viewTranslatorY
    }

    override fun onOverrideUrlLoading(type: Int, url: String): Boolean {
        var handled = super.onOverrideUrlLoading(type, url)
        // The toolbar is revealed only for loads the base class did not take over.
        if (!handled) {
            viewTranslatorY.show()
        }
        return handled
    }

    override fun onScrollOffsetChanged(tag: String?, offset: Float) {
        viewTranslatorY.translate(offset)
    }

    /**
     * Modal state is cleared before the fragment sees the press; a true result from the fragment
     * consumes it.
     */
    override fun onBackPressed() {
        if (modalStateSubject.value) {
            modalStateSubject.onNext(false)
        }
        if (fragment?.handleBackPressed() == true) {
            // skip
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.urlToolbar
        // The handler gets the toolbar view and its height negated, and later receives raw offsets
        // from onScrollOffsetChanged.
        viewTranslatorY = ScrollHandler(
            toolbar.customUrlToolbar,
            -resources.getDimension(R.dimen.toolbar_height)
        )
        val clickHandler = View.OnClickListener { onToolbarClick(it) }
        with(toolbar) {
            urlToolbarNavigation.setOnClickListener(clickHandler)
            urlToolbarAdd.setOnClickListener(clickHandler)
            urlToolbarSearch.setOnClickListener(clickHandler)
            urlToolbarShare.setOnClickListener(clickHandler)
            urlToolbarMore.setOnClickListener(clickHandler)
        }

        val manager = supportFragmentManager

        // After recreation the fragment manager already holds the tagged fragment, so reusing it
        // avoids adding a second one; a missing EXTRA_URL throws.
        fragment = manager.findFragmentByTag("custom_url") as StringResultHandler? ?: run {
            StringResultHandler.newInstance(
                intent.getStringExtra("EXTRA_URL") ?: throw RuntimeException(
                    "CustomUrlActivity intent was created in wrong way. "
                        + "Use available static method in class."
                )
            ).also {
                // allowStateLoss keeps the commit from throwing after state is saved, at the cost
                // of possibly losing the transaction.
                manager.commit(allowStateLoss = true) {
                    replace(R.id.urlFrame, it, "custom_url")
                }
            }
        }
    }

    /**
     * Sticky delivery means a login event posted before this subscriber registered is still
     * received, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        AppLog.debug("Receive event from eventBus: $event")
        appState().reset()
        val intent = Intent(this, TabManagerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish() //remove custom activity
    }
}
