package com.cysaria.v3.reception

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cysaria.R
import com.cysaria.databinding.FragmentReceptionBinding

/**
 * The site's reception page (sign in or register) in a WebView; the links that sign in go to
 * [ReceptionActivity.handleUrl].
 */
class ReceptionWebFragment : Fragment(R.layout.fragment_reception) {

    /**
     * Set from onViewCreated to onDestroyView only; outside that, navigate and goBack do nothing.
     */
    var binding: FragmentReceptionBinding? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentReceptionBinding.bind(view)
        this.binding = binding
        val activity = requireActivity() as ReceptionActivity
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The social networks' sign-in pages opened from the form keep their sessions in
        // third-party cookies.
        activity.cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.webViewClient = ReceptionWebClient(activity)
        // Runs at each view creation, so a recreated view starts again from the argument URL, not
        // the last page shown.
        navigate(requireArguments().getString(ARG_URL).orEmpty())
    }

    override fun onDestroyView() {
        // Cleared before super so nothing reaches the destroyed view through it.
        binding = null
        super.onDestroyView()
    }

    fun navigate(url: String) {
        binding?.webView?.loadUrl(url)
    }

    fun goBack() {
        binding?.webView?.goBack()
    }

    companion object {
        private const val ARG_URL = "arg_url"

        /**
         * The URL goes in the arguments, so it survives the fragment's recreation.
         */
        fun create(url: String) = ReceptionWebFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}

/**
 * Every link the page opens is offered to the activity first; a false answer lets the WebView load
 * it.
 */
private class ReceptionWebClient(private val activity: ReceptionActivity) : WebViewClient() {

    /**
     * Newer WebViews call this through the request overload, so it covers every API level.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = activity.handleUrl(url)
}
