/*
 * Shows the search web page inside SearchActivity and shares the activity's SearchStateHolder.
 * Back presses walk the web view's history first. Each authorization state change reloads the page
 * without cache. isAllowedUrl widens the base check so that search-result URLs also pass.
 */
package com.cysaria.v3.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.v3.url.CustomUrlFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchFragment : CustomUrlFragment() {

    private val viewModel: SearchStateHolder by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Back steps inside the web view while it has history; with no history or no view,
            // the press is left to the next handler.
            val handled = binding?.webView?.run {
                // check for possibility to go back
                // in scope of current frame
                if (canGoBack()) {
                    goBack()
                    true
                } else {
                    false
                }
            } ?: false
            if (!handled) {
                // Disabling first keeps the re-dispatched press from coming back to this callback;
                // re-enabling afterwards lets it catch the next press.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each emitted state triggers reloadWithoutCache with that value; a newer emission
                // cancels an unfinished call.
                viewModel.authorizationState.collectLatest { v ->
                    reloadWithoutCache(v)
                }
            }
        }
    }

    override fun isAllowedUrl(): Boolean {
        if (super.isAllowedUrl()) {
            return true
        }

        val url = binding?.webView?.url
        // Example: a path "/a/search" with query "text=cats" gives segments [a, search] and text
        // "cats", so it passes. Path "/search" with no text parameter fails. A null or empty URL
        // gives a null uri and fails.
        val uri = if (url.isNullOrEmpty()) null else Uri.parse(url)
        val segments = uri?.pathSegments
        if (segments != null && segments.contains("search")
            && uri?.getQueryParameter("text") != null) {
            return true
        }

        return false
    }
}
