/*
 * Shows a web view for the URL given in its arguments and reports whether the current page URL is
 * allowed. The activity builds it with ARG_URL, reloads it without cache, and reads isAllowedUrl
 * to choose toolbar buttons.
 */
package com.cysaria.v3.url

import presenters.CustomUrlPresenter
import views.UrlWebView
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import com.cysaria.R
import com.cysaria.web.WebFragment
import app.ui2.UrlClassifier

open class CustomUrlFragment : WebFragment<UrlWebView, CustomUrlPresenter>(),
    UrlWebView {

    /**
     * A fixed address is used when ARG_URL is absent.
     */
    final override val startUrl get() = arguments?.getString(ARG_URL) ?: "https://www.portal.example/"

    final override val firstShowToolbar get() = true

    final override fun stopLoading() {
        binding?.webView?.stopLoading()
    }

    /**
     * Clears the web view cache, including disk files, and then reloads the current page.
     */
    final override fun reloadWithoutCache(isLogged: Boolean) {
        binding?.webView?.apply {
            clearCache(true)
            reload()
        }
    }

    final override fun resetWebView() {
        binding?.webView?.loadOrRetry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cache mode from the arguments is applied after the base class has set up the view.
        arguments?.getInt(ARG_CACHE_MODE)
            ?.let { mode -> binding?.webView?.settings?.cacheMode = mode }
    }

    override fun isAllowedUrl(): Boolean {
        context ?: return false
        val url = binding?.webView?.url ?: return false
        if (url.isEmpty()) {
            return false
        }
        if (UrlClassifier.isNotSiteHost(url.toUri())) {
            return true
        }
        for (x in resources.getStringArray(R.array.allowed_url)) {
            if (url.regionMatches(0, x, 0, x.length, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    companion object {
        const val ARG_URL = "arg_url"
        const val ARG_TITLE = "arg_title"
        const val ARG_CACHE_MODE = "arg_cacheMode"
    }
}
