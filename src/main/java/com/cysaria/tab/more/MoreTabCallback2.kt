/*
 * Handles taps on More tab rows as a (title, url) callback. Kind 0 serves the profile row and
 * ignores both arguments. It opens the cached user's profile URL when logged in, or shows login
 * otherwise. Every other kind routes the url by the type UrlClassifier returns. Each branch does
 * nothing when the fragment's listener is null.
 */
package com.cysaria.tab.more

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import com.cysaria.R
import com.cysaria.v3.ReviewPresenter
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.settings.ThemeSettingsActivity
import app.ui2.UrlClassifier
import logging.AppLogger
import views.MoreView

/**
 * The host listener must be a TabManagerActivity, and in the profile branch its presenter must be
 * a ReviewPresenter, or the casts throw.
 */
internal class MoreTabCallback2(
    private val fragment: MoreTabFragment,
    private val kind: Int,
) : (String, String) -> Unit {

    override fun invoke(title: String, url: String) {
        when (kind) {
            0 -> { /* profile */
                val view = fragment.hostListener
                if (view != null) {
                    val presenter = (view as TabManagerActivity).presenter as ReviewPresenter
                    if (presenter.isLoggedIn()) {
                        // With no cached profile the tap does nothing.
                        val user = presenter.updateLogic.getUserProfileCache()
                        if (user != null) {
                            // The profile opens through the presenter's view, not the activity.
                            val host = presenter.view as MoreView?
                            if (host != null) {
                                host.tabManager.openUrl(
                                    UrlClassifier.normalizeUrl(user.url),
                                    user.displayName
                                )
                            }
                        }
                    } else {
                        val host = presenter.view as MoreView?
                        if (host != null) {
                            host.showLogin()
                        }
                    }
                }
            }

            else -> {
                val view = fragment.activityListener
                if (view != null) {
                    val activity = view as TabManagerActivity
                    // The numeric type picks the action. Any type not listed falls through to the
                    // in-app tab manager.
                    val t = UrlClassifier.getUrlType(url)
                    when (t) {
                        0 -> {
                            // Try to use Custom Tabs
                            try {
                                // A default-styled Custom Tab carries the url as its intent data.
                                val customTheme = CustomTabsIntent.Builder()
                                    .build()
                                    .apply {
                                        intent.data = Uri.parse(url)
                                    }
                                // The builder's animation bundle is passed as the start options.
                                activity.startActivity(customTheme.intent, customTheme.startAnimationBundle)
                            } catch (e: Exception) {
                                // Failures such as no app able to handle the intent are logged, so
                                // the tap does nothing and the app does not crash.
                                AppLogger.error(e, "No activity to handle CustomTabs intent for url: $url")
                            }
                        }

                        19 -> {
                            // The messages list is the chats tab.
                            activity.selectChatsTab()
                        }

                        32 -> {
                            // This type ignores the url and always opens theme settings.
                            activity.startActivity(Intent(activity, ThemeSettingsActivity::class.java))
                        }
                        10 -> {
                            // The last path segment must parse as a Long: "my/messages/12345" opens the
                            // chat with the user 12345, and anything else is ignored.
                            Uri.parse(url).lastPathSegment
                                ?.toLongOrNull()
                                ?.let {
                                    activity.openChatByUserId(it)
                                }
                        }
                        20 -> {
                            // Logout runs only from the positive button. Cancel has no listener
                            // and just dismisses the dialog.
                            AlertDialog.Builder(activity)
                                .setTitle(R.string.logout)
                                .setPositiveButton(R.string.confirm) { _, _ ->
                                    activity.logout()
                                }
                                .setNegativeButton(R.string.cancel, null)
                                .create().show()
                        }
                        else -> {
                            // The url is normalized first, and the row's title becomes the title
                            // of the opened page.
                            activity.tabManager.openUrl(
                                UrlClassifier.normalizeUrl(url),
                                title
                            )
                        }
                    }
                }
            }
        }
    }
}
