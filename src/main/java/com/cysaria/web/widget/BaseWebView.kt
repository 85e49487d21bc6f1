/*
 * Sets up every WebView built on it with a hardware layer, the app background colour, JavaScript,
 * DOM storage, a wide viewport, no zoom and multiple-window support. Below API 33 it also sets
 * force dark from the current night mode, checking each WebView feature before using it.
 */
package com.cysaria.web.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.cysaria.R
import logging.AppLogger

@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView(
    context: Context,
    attrs: AttributeSet?,
) : WebView(context, attrs) {

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(context.getColor(R.color.ds2_color_background))
        settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true

            domStorageEnabled = true

            builtInZoomControls = false
            setSupportZoom(false)

            setSupportMultipleWindows(true)
        }

        // Match the WebView's forced dark mode to the app's night mode
        if (Build.VERSION.SDK_INT < 33) {
            // Any throwable from the WebView feature calls is logged instead of failing view
            // construction.
            try {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    // Night mode off or undefined turns force dark off and night mode on turns it
                    // on; any other mask value leaves the setting alone.
                    when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_NO,
                        Configuration.UI_MODE_NIGHT_UNDEFINED,
                        -> {
                            WebSettingsCompat.setForceDark(
                                settings,
                                WebSettingsCompat.FORCE_DARK_OFF,
                            )
                        }

                        Configuration.UI_MODE_NIGHT_YES -> {
                            WebSettingsCompat.setForceDark(
                                settings,
                                WebSettingsCompat.FORCE_DARK_ON,
                            )
                        }
                    }
                }
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                    // When supported, the page's own dark theme is preferred over darkening
                    // applied by the user agent.
                    WebSettingsCompat.setForceDarkStrategy(
                        settings,
                        WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING,
                    )
                }
            } catch (ex: Throwable) {
                AppLogger.logException(ex)
            }
        }
    }
}
