/*
 * Hosts a page in two stacked web views: the main one, and a loading one under webLoad that shows
 * HTML from the presenter while the main page loads. onViewCreated wires the views and collects
 * two flows for the view's lifetime. The main web view's state flow picks which of the web view,
 * the loading overlay and the error container is visible. The view model's event flow opens the
 * gallery or shows a toast. binding is set only between onViewCreated and onDestroyView, so all
 * other members reach views through null-safe calls and do nothing outside that span.
 */
package com.cysaria.web

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.compat.TargetWrapper
import app.ui.base2.BaseMvpFragment
import com.cysaria.R
import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.gallery.GalleryFragment
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.mvp.core.ErrorCallback
import com.cysaria.databinding.FragmentWebBinding
import com.cysaria.v3.ui.image.ImagePickerContract
import app.ui.base.ViewStateHolder
import jsbridge.JsInterface
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger
import presenters.WebPresenter
import app.ui2.UrlClassifier
import app.web.client.PageState
import app.web.client.RequestError

abstract class WebFragment<V : ErrorCallback, P : WebPresenter> : BaseMvpFragment<V, P>() {

    private val backPressHandler = TargetWrapper(this)
    var listener: WebBridge? = null
    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    val loginLauncher = registerForActivityResult(
        ImagePickerContract(), ImagePickerCallback(this)
    )
    /**
     * The factory lambda runs only on first access, which here goes through getViewModel, so the
     * instance is created lazily and kept across configuration changes.
     */
    private val viewModelDelegate by viewModels<WebViewModel> {
        val create: () -> ViewModel = { ProviderFunction(1, this).invoke() as WebViewModel }
        GalleryViewModelFactory(create)
    }
    var binding: FragmentWebBinding? = null
    @Inject
    lateinit var analytics: AnalyticsManager
    @Inject
    lateinit var viewModelProvider: Provider<WebViewModel>
    private val jsBridge = TargetWrapper(this)
    // Where a "form-open" link found the history; the "form-close" link returns there.
    var stateHolder: Int? = null
    /**
     * When true, the swipe-to-refresh gesture stays disabled in the None and error states, which
     * otherwise re-enable it.
     */
    var refreshLocked = false

    fun reloadPage() {
        binding?.webView?.reload()
    }

    /**
     * Open hook for the logged-out start; the default loads the same way as the logged-in path in
     * onActivityCreated.
     */
    open fun loadLoggedOutPage() {
        binding?.webView?.loadOrRetry()
    }

    /**
     * With no HTML from the presenter, only the progress indicator shows; otherwise the HTML is
     * loaded into the loading web view, with no base URL and no history URL.
     */
    fun loadPreLoadingPage(pageUrl: String) {
        val preloadedHtml = presenter.getPreLoadingPage(pageUrl)
        val binding = binding ?: return
        val webLoading = binding.webLoad
        if (preloadedHtml == null) {
            webLoading.progress.isVisible = true
            webLoading.webView.isGone = true
        } else {
            webLoading.progress.isVisible = false
            webLoading.webView.isVisible = true
            webLoading.webView.loadDataWithBaseURL(
                null, preloadedHtml, "text/html", "UTF-8", null
            )
        }
    }

    /**
     * Reads the href of the page's canonical link, or null when there is none, and hands the
     * script's JSON result to ShareOrGalleryCallback.
     */
    fun loadContent() {
        binding?.webView?.evaluateJavascript(
            /* script = */ "document.querySelector('head link[rel=\"canonical\"]')?.href",
            /* resultCallback = */ ShareOrGalleryCallback(this, 1)
        )
    }

    open fun scrollToTop() {
        binding?.webView?.resetWebView()
    }

    /**
     * Shows the tab menu only when the web view has a non-empty URL; the click listener gets that
     * URL captured at this moment.
     */
    fun bindTabView(view: View) {
        val url = binding?.webView?.getUrl()
        if (!url.isNullOrEmpty()) {
            val popupMenu = PopupMenu(requireContext(), view)
            popupMenu.inflate(R.menu.menu_tab)
            popupMenu.setOnMenuItemClickListener(OpenInBrowserMenuListener(url, this))
            popupMenu.show()
        }
    }

    // Navigates back inside the web view; returns true when the back press was consumed.
    fun hasContent(): Boolean {
        val webView = binding?.webView ?: return false
        // At the start URL, while loading or visible, there is nothing to go back to inside the
        // page, so the host handles the press.
        if (webView.state == PageState.Loading || webView.state == PageState.Visible) {
            if (webView.initialUrl == webView.getUrl()) {
                return false
            }
        }
        if (webView.pendingLoad) {
            webView.forceDark = true
            return true
        } else {
            // Works on a snapshot of the history, so indices stay fixed while goBack is called
            // below.
            val backForwardList = webView.copyBackForwardList()
            val currentIndex = backForwardList.currentIndex
            val pendingActions = webView.pendingActions

            // A pending action recorded at the current index asks to skip extra entries and is
            // used once.
            val action = pendingActions.firstOrNull { it.fromIndex == currentIndex }
            action?.let(pendingActions::remove)

            // Example: current index 5 and an action with count 2 make two goBack calls, so
            // backSteps is 3. The target is index 2, whose URL is preloaded before the final
            // goBack.
            var backSteps = 1
            if (action != null) {
                repeat(action.count) {
                    // Stops early if history runs out mid-skip, leaving the back press to the
                    // host.
                    if (!webView.canGoBack()) return false
                    webView.goBack()
                    backSteps++
                }
            }

            val historyIndex = currentIndex - backSteps
            // The preload runs only when the target index exists in the snapshot; otherwise the
            // press is not consumed.
            if (historyIndex in 0 until backForwardList.size) {
                backForwardList.getItemAtIndex(historyIndex).url?.let {
                    webView.fragmentRef?.let { ref ->
                        (ref.target as WebFragment<*, *>).loadPreLoadingPage(it)
                    }
                }
                if (webView.canGoBack()) {
                    webView.goBack()
                    return true
                } else return false
            } else {
                return false
            }
        }
    }

    /**
     * Saved state holds the history written by onSaveInstanceState and takes priority over a fresh
     * load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            binding?.webView?.restoreState(savedInstanceState)
        } else if (!presenter.isLoggedIn()) {
            loadLoggedOutPage()
        } else {
            binding?.webView?.loadOrRetry()
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement WebBridge.
        listener = context as? WebBridge
    }

    final override fun onDestroyView() {
        // Both web views are destroyed before binding is cleared, because afterwards nothing can
        // reach them.
        binding?.webView?.destroy()
        binding?.webLoad?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }

    final override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Both web views pause before the fragment does; onResume resumes them after it, in reverse
     * order.
     */
    final override fun onPause() {
        binding?.webLoad?.webView?.onPause()
        binding?.webView?.onPause()
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
        binding?.webLoad?.webView?.onResume()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentWebBinding.bind(view)
        this.binding = binding
        val emptyState = binding.emptyState
        val swipeRefreshLayout = binding.swipeLayout
        val assignedWebView = binding.webView
        swipeRefreshLayout.setColorSchemeResources(R.color.uiBlueTint)
        swipeRefreshLayout.setOnRefreshListener(ImagePickerCallback(this))
        // Appends the view state's user agent to the default string; viewState must be set here or
        // the non-null assertion throws.
        assignedWebView.settings.userAgentString = assignedWebView.settings.userAgentString +
                " ${viewState!!.userAgent}"
        // hasContent compares the current URL with initialUrl and reaches this fragment through
        // fragmentRef to preload the previous page.
        assignedWebView.initialUrl = startUrl
        assignedWebView.fragmentRef = jsBridge
        assignedWebView.observer = backPressHandler
        // Page scripts reach JsInterface through the global name D2Gallery.
        assignedWebView.addJavascriptInterface(JsInterface(GalleryUrlHandler(this)), "D2Gallery")

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle is created and is cancelled when the view
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each new value replaces the file chooser handler and points the chrome
                    // client's listener at the web view again.
                    getViewModel().postLimitsState.collectLatest { index ->
                        assignedWebView.fileChooserHandler = ViewStateHolder(index, this@WebFragment, 3)
                        assignedWebView.chromeClient.fileChooserListener = assignedWebView
                    }
                }
                launch {
                    // Upstream errors are logged and end this collection instead of crashing the
                    // scope.
                    assignedWebView.readonlyState.catch { cause -> AppLogger.error(cause) }.collectLatest {
                        AppLogger.debug("Apply WebView state $it")
                        // Views are taken from the current binding, which is gone once the view is destroyed.
                        val currentBinding = this@WebFragment.binding ?: return@collectLatest
                        val webView = currentBinding.webView
                        val swipeLayout = currentBinding.swipeLayout
                        val errorState = currentBinding.emptyState
                        val loading = it == PageState.Loading
                        webView.isHorizontalScrollBarEnabled = !loading
                        webView.isVerticalScrollBarEnabled = !loading
                        val root = currentBinding.webLoad.root
                        val root2 = errorState.container
                        // Hidden hides all three areas and disables refresh. Loading shows only
                        // the overlay. Visible shows only the web view. None also stops the
                        // refresh spinner. Errors show only the error container.
                        if (it == PageState.Hidden) {
                            resetContent()
                            swipeLayout.isRefreshing = false
                            swipeLayout.setEnabled(false)
                            webView.isGone = true
                            root.isGone = true
                            root2.isGone = true
                        } else if (it == PageState.Loading) {
                            resetContent()
                            webView.isGone = true
                            root.isVisible = true
                            root2.isGone = true
                        } else if (it == PageState.Visible) {
                            webView.isVisible = true
                            root.isGone = true
                            root2.isGone = true
                        } else if (it == PageState.None) {
                            resetContent()
                            swipeLayout.isRefreshing = false
                            swipeLayout.setEnabled(!refreshLocked)
                            webView.isVisible = true
                            root.isGone = true
                            root2.isGone = true
                        } else if (it is RequestError) {
                            swipeLayout.isRefreshing = false
                            swipeLayout.setEnabled(!refreshLocked)
                            webView.isGone = true
                            root.isGone = true
                            root2.isVisible = true
                            val requestId = it.requestId
                            // The message and the copy button share one visibility: both show only
                            // for a non-empty request id.
                            val state = if (!requestId.isNullOrEmpty()) View.VISIBLE else View.GONE
                            errorState.message.visibility = state
                            errorState.message.text = requestId?.let { id ->
                                getString(R.string.request_id, id)
                            }
                            errorState.errorRetry.visibility = state
                            val error = it
                            // The listener captures this error, and resetContent removes it when
                            // the next Hidden, Loading or None state arrives.
                            errorState.errorRetry.setOnClickListener { button ->
                                // Copies the request id for a support request.
                                val clipboardManager = button.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("error-id", "id: ${error.requestId}"))
                                Toast.makeText(context, R.string.request_id_copied, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }

        // Set before the first preload, so resources the preloaded HTML references come only from
        // the cache, never from the network.
        binding.webLoad.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ONLY
        loadPreLoadingPage(startUrl)

        emptyState.reloadButton.setOnClickListener(WebFragmentClickListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are handled only while the view is started; collectLatest cancels a handler
            // still running when a newer event arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().events.collectLatest {
                    when {
                        it is ShowGallery -> {
                            // The gallery is shown only inside a host that routes the page's links;
                            // under any other host the event is dropped.
                            val activity = activity?.takeIf { it is WebBridge } ?: return@collectLatest
                            val dialogFragment = GalleryFragment.newInstance(it.gallery)
                            dialogFragment.show(activity.supportFragmentManager, "gallery")
                        }
                        it is ShowGalleryError -> {
                            context?.let { ctx ->
                                Toast.makeText(
                                    ctx, R.string.gallery_configuration_error, Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    final override fun getLayoutId(): Int = R.layout.fragment_web

    // Clears what an error state left in the error view.
    private fun resetContent() {
        // Does nothing once the view is destroyed.
        val errorState = binding?.emptyState ?: return
        errorState.message.text = null
        errorState.errorRetry.setOnClickListener(null)
    }

    /**
     * Open so subclasses can start elsewhere; read when the view is created and as a fallback in
     * isCurrentUrlAllowed.
     */
    open val startUrl: String get() = presenter.getBaseUrl()

    fun getViewModel(): WebViewModel = viewModelDelegate

    /**
     * Uses startUrl while the web view has no URL yet. Returns true only when
     * UrlClassifier.isNotSiteHost reports true for the parsed URL, and false for an empty URL.
     */
    fun isCurrentUrlAllowed(): Boolean {
        val currentUrl = binding?.webView?.getUrl()
        val url = if (TextUtils.isEmpty(currentUrl)) startUrl else currentUrl
        if (url.isNullOrEmpty()) return false
        if (UrlClassifier.isNotSiteHost(Uri.parse(url))) return true
        return false
    }
}
