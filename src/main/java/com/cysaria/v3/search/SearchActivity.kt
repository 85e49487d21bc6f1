/*
 * Shows search results by placing a SearchFragment in the container, loaded with a URL that the
 * presenter builds from the "extraQuery" intent extra. The toolbar's navigation, menu and window
 * insets are wired here, and the menu clicks and insets are handled by SearchToolbarListener. A
 * coroutine mirrors the view model's authorization flow onto the add-content menu item. The
 * fragment is found by its "search" tag in three places: the commit here, reset(), and the
 * listener's reload action, so the tag must stay the same in all of them.
 */
package com.cysaria.v3.search

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysaria.R
import com.cysaria.gallery.GalleryViewModelFactory
import com.cysaria.v3.ui.common.PresenterDriveActivity
import com.cysaria.databinding.SearchActivityBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchActivity : PresenterDriveActivity<SearchPresenter>() {

    @Inject
    lateinit var viewModelFactory: SearchServiceFactory

    override val snackbarHost: SearchActivityBinding
        get() = binding

    fun isStandalone(): Boolean {
        return false
    }

    /**
     * Built lazily on first read through GalleryViewModelFactory, so viewModelFactory must already
     * be injected by then, and get() must return a SearchStateHolder or the cast throws.
     */
    private val viewModel: SearchStateHolder by viewModels {
        val create: () -> ViewModel = { viewModelFactory.get() as SearchStateHolder }
        GalleryViewModelFactory(create)
    }

    private val binding: SearchActivityBinding by lazy(LazyThreadSafetyMode.NONE) {
        SearchActivityBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so content draws behind the system bars, and
        // SearchToolbarListener then pushes the root back in with margins.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, SearchToolbarListener(this))
        binding.searchToolbar.setNavigationOnClickListener { finish() }
        binding.searchToolbar.inflateMenu(R.menu.search_menu)
        binding.searchToolbar.setOnMenuItemClickListener(SearchToolbarListener(this))

        lifecycleScope.launch {
            // With CREATED, collection keeps running until the activity is destroyed, even while
            // it is stopped; collectLatest drops an unfinished update when a newer value arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.authorizationFlow.collectLatest { isAuthorized ->
                    val addContentAction = binding.searchToolbar.menu.findItem(R.id.main_menu_add_content)
                    addContentAction?.let {
                        it.isVisible = isAuthorized
                    }
                }
            }
        }

        // Only on first creation: after recreation, the fragment manager restores the tagged
        // fragment itself.
        if (savedInstanceState == null) {
            val presenter = presenter
            val query = intent.getStringExtra("extraQuery")
            val url = presenter.makeUrlFrom(query)
            supportFragmentManager.commit {
                replace(
                    binding.container.id, SearchFragment().apply {
                        this.arguments = bundleOf(
                            "arg_url" to url,
                            "arg_title" to null,
                            "arg_cacheMode" to null,
                        )
                    }, "search"
                )
            }   
        }
    }

    override fun handleUrl(approvedLinkType: Int, url: String): Boolean {
        // Link type 33 skips the base handler and yields false; every other type goes to the
        // superclass.
        return if (approvedLinkType == 33) {
            false
        } else {
            super.handleUrl(approvedLinkType, url)
        }
    }

    override fun reset() {
        val menu = binding.searchToolbar.menu
        val f = supportFragmentManager.findFragmentByTag("search") as? SearchFragment
        menu.findItem(R.id.search_menu_reload)?.let {
            // A missing fragment counts as not allowed, so the reload item is hidden.
            it.isVisible = f?.isAllowedUrl() ?: false
        }
    }

    fun onVisibilityChanged(visible: Boolean) {
        binding.searchToolbar.visibility = if (!visible) View.VISIBLE else View.GONE
    }
}
