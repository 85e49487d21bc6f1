/*
 * Builds a description of the client (app version, OS release, device class, maker, model and a
 * feature bitmask) and appends it to a WebView's user agent. appendUserAgent takes the WebView's
 * own context and passes it to buildDescription, which formats these values through a string
 * resource. The API-level checks also decide one bit of the bitmask.
 */
package com.cysaria.v3

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.cysaria.utils.LogHelper

object Config {

    val DEBUG: Boolean = false

    val MESSAGES_DEBUG = false

    private const val FEATURE_FRAGMENT_NAVIGATION = 1 shl 2
    private const val FEATURE_NO_REFERER = 1 shl 3
    private const val FEATURE_CORRECT_VIEWPORT = 1 shl 7
    private const val FEATURE_EXTRA_CACHE_HEADERS = 1 shl 10
    private const val FEATURE_NEW_IMAGE_DISTRIBUTION = 1 shl 11
    private const val FEATURE_VIDEO_FRAMES = 1 shl 12

    // битовая маска возможностей клиента, добавляется в описание user agent
    private val FEATURES_ENABLED = (if (isApi19OrLater()) 1 else 0) or 2 or FEATURE_FRAGMENT_NAVIGATION or FEATURE_NO_REFERER or FEATURE_CORRECT_VIEWPORT or FEATURE_EXTRA_CACHE_HEADERS or FEATURE_NEW_IMAGE_DISTRIBUTION or FEATURE_VIDEO_FRAMES

    private val TAG = LogHelper.getLogTag(Config::class.java)

    fun isApi19OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    fun isApi21OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    fun isApi23OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun buildDescription(context: Context): String {
        var driveVersion = "3.75.746"
        if (driveVersion.endsWith(".omg")) {
            driveVersion = driveVersion.substring(0, driveVersion.length - ".omg".length)
        }

        // Devices whose smallest width is at least 600dp report Tablet; for example, a 360dp phone
        // reports Smartphone.
        val screen = if (context.resources.configuration.smallestScreenWidthDp >= 600) "Tablet" else "Smartphone"
        // The FEATURES_ENABLED mask sets bits 1, 2, 3, 7, 10, 11 and 12, which gives 7310, or 7311
        // on API 19 and later where bit 0 is added. It is the last format argument.
        return context.getString(R.string.user_agent_description_format, driveVersion, Build.VERSION.RELEASE, screen, Build.MANUFACTURER, Build.MODEL, FEATURES_ENABLED)
    }

    fun appendUserAgent(webView: WebView?) {
        if (webView == null) return
        val description = buildDescription(webView.context)
        val settings = webView.settings
        // Appends the description after a space instead of replacing the default agent, so each
        // call adds it again. It should run once per WebView.
        settings.userAgentString = settings.userAgentString + " " + description
    }
}
