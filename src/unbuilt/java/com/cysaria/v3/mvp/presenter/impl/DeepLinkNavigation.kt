/*
 * Picks the screen after successful local init: while a view is attached, a VIEW link from the
 * launching intent opens a chat or URL screen, otherwise the tab screen opens, and the startup
 * activity finishes.
 */
package com.cysaria.v3.mvp.presenter.impl

import android.content.Intent
import android.net.Uri
import com.cysaria.NoDeepLink
import com.cysaria.PartnerDeepLink
import com.cysaria.UrlDeepLink
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.activity.StartupActivity
import com.cysaria.v3.url.CustomUrlActivity
import v6.DeepLinkTarget

internal class DeepLinkNavigation(
    private val presenter: StartupPresenterImpl,
) : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        presenter.runViewAction {
            val activity = presenter.view as StartupActivity?
            if (activity != null) {
                handleDeepLink(activity)
            }
        }
    }
}

/**
 * Разбирает ссылку: пустой путь, чат с собеседником (my/messages/<id>) или произвольный адрес
 */
private fun Uri.parseDeepLink(): DeepLinkTarget? {
    val segments = pathSegments
    // Example: an empty path gives NoDeepLink, while a path starting with anything but "my", such
    // as forum/5, becomes a UrlDeepLink of the whole link.
    return if (segments.isNotEmpty()) {
        if (segments[0] == "my") {
            // Only my/messages/42 style paths give PartnerDeepLink("42"); my/messages alone fails
            // because its last segment is not digits, and other my/... paths also return null.
            pathSegments
                .takeIf { it.getOrNull(1) == "messages" }
                ?.last()
                ?.takeIf { Regex("\\d*").matches(it) }
                ?.let { PartnerDeepLink(it) }
        } else {
            UrlDeepLink(toString())
        }
    } else {
        NoDeepLink
    }
}

/**
 * Открываем диплинк, если есть
 */
private fun handleDeepLink(activity: StartupActivity) {
    var callingIntent: Intent? = null
    if (Intent.ACTION_VIEW == activity.intent.action) {
        val data = activity.intent.data
        if (data != null) {
            activity.analytics.trackDeepLink(data.toString())
            callingIntent = when (val deepLink = data.parseDeepLink()) {
                is UrlDeepLink -> CustomUrlActivity.create(
                    activity,
                    deepLink.url,
                )

                is PartnerDeepLink -> {
                    // The digit-only id can still overflow a Long; a failed parse or a logged-out
                    // user falls through to the tab screen.
                    val partnerId = deepLink.id.toLongOrNull()
                    if (activity.presenter.isLoggedIn() && partnerId != null) {
                        Intent(activity, ChatActivity::class.java).putExtra("extra_partnerId", partnerId)
                    } else {
                        null
                    }
                }

                else -> null
            }
        }
    }
    // The tab screen is started with the original action, data and extras, and covers non-VIEW
    // launches, missing data, null or NoDeepLink results and refused chats.
    if (callingIntent == null) {
        callingIntent = Intent(activity, TabManagerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .setAction(activity.intent.action)
            .setData(activity.intent.data)
            .putExtras(activity.intent)
    }
    activity.startActivity(callingIntent)
    activity.finish()
}
