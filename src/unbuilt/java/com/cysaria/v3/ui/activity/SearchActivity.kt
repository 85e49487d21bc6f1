/*
 * Runs a search screen in which a SearchResultFragment shows result pages, the toolbar input shows
 * the current query, and searchHistory acts as a stack of (query, result URL) pairs. New
 * search-result URLs arrive through shouldOverrideUrl and are pushed onto the stack. Back presses
 * pop it and reload the previous URL into the fragment. The stack is saved to the Bundle as a flat
 * string list and rebuilt from it, and the toolbar's scroll translation is driven by
 * ScrollHandler.
 */
package com.cysaria.v3.ui.activity

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import binding.ActivitySearchBinding
import com.cysaria.R
import com.cysaria.utils.ScreenUtils
import com.cysaria.v3.model.SearchResultDto
import com.cysaria.v3.ui.common.BaseMvpActivity
import com.cysaria.v3.ui.fragment.SearchHost
import logging.AppLog
import presenter.SearchPresenter
import screen.SearchScreen
import scroll.ScrollHandler
import search.SearchResultFragment
import util.ArrayUtils

class SearchActivity : BaseMvpActivity<SearchScreen, SearchPresenter>(), SearchScreen, SearchHost {

    /**
     * Assigned in onCreate before any callback that reads it, which is why lateinit is used.
     */
    private lateinit var viewTranslatorY: ScrollHandler
    private var searchResultFragment: SearchResultFragment? = null

    /**
     * NONE skips locking, which relies on the binding being touched only from the main thread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySearchBinding.inflate(layoutInflater)
    }
    /**
     * Ordered oldest to newest; the last element is the search currently shown, and onBackPressed
     * needs at least two entries to step back.
     */
    private val searchHistory = ArrayList<SearchResultDto>()

    override fun setSearchToolbarHidden(hidden: Boolean) {
        binding.apply {
            searchToolbar.root.visibility = if (!hidden) View.VISIBLE else View.GONE
        }
    }

    // Both only require the toolbar translator to be initialized.
    override fun onSearchOpened() {
        viewTranslatorY
    }

    override fun onSearchClosed() {
        viewTranslatorY
    }

    override fun onViewTranslated(toolbarTag: String?, offsetY: Float) {
        viewTranslatorY.onScroll(offsetY)
    }

    override fun openTabManager() {
        // The intent uses CLEAR_TOP with NEW_TASK and the activity calls finish(), so the search
        // screen is not left on the back stack under the tab manager.
        super.openTabManager()
        val intent = Intent(this, TabManagerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        val toolbarBinding = binding.searchToolbar
        val statusBarHeight = ScreenUtils.statusBarHeight(this)
        // The handler starts disabled. Only onScroll calls from onViewTranslated and reset calls
        // from shouldOverrideUrl drive it.
        viewTranslatorY = ScrollHandler(toolbarBinding.root, -statusBarHeight.toFloat(), 2).apply {
            enabled = false
        }
        toolbarBinding.searchToolbarNavigation.setOnClickListener {
            onBackPressed()
        }
        setUpSearchInput()

        if (savedInstanceState != null) {
            binding.apply {
                searchToolbar.searchToolbarInput.setText(savedInstanceState.getString(STATE_SEARCH_QUERY))
            }
            val savedSearchHistory = savedInstanceState.getStringArrayList(STATE_SEARCH_HISTORY)
            if (!savedSearchHistory.isNullOrEmpty()) {
                // Rebuilds pairs from the flat list written by onSaveInstanceState. For example,
                // ["a","u1","b","u2"] gives (a,u1),(b,u2); with partialWindows false, an odd
                // trailing element is dropped.
                searchHistory.addAll(
                    savedSearchHistory.toList().windowed(
                        size = 2,
                        step = 2,
                        partialWindows = false
                    ).map {
                        SearchResultDto(
                            query = it[0],
                            resultUrl = it[1]
                        )
                    }
                )
            }
        } else {
            // On a fresh start, the history is seeded with one entry built by the presenter, so
            // the stack never begins empty.
            val falseStart = ""
            val startUrl = presenter().queryString(falseStart)
            searchHistory.add(SearchResultDto(falseStart, startUrl))
        }

        // After recreation the fragment manager has already restored the fragment under this tag;
        // reusing it avoids adding a second result fragment.
        searchResultFragment = supportFragmentManager.findFragmentByTag(TAG_SEARCH_RESULT) as SearchResultFragment?
        if (searchResultFragment == null) {
            searchResultFragment = SearchResultFragment().also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.searchFrame, it, TAG_SEARCH_RESULT)
                    .commit()
            }
        }
    }

    private fun setUpSearchInput() {
        with(binding.searchToolbar) {
            searchToolbarInput.apply {
                // Shows the clear button only while there is text to clear.
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    override fun afterTextChanged(s: Editable?) {
                        searchToolbarClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                })
                // The listener's return value comes from the presenter and tells the editor
                // whether the action was consumed.
                setOnEditorActionListener { _, actionId, _ ->
                    presenter().onKeyboardSearchButtonClick(actionId, searchToolbarInput.text.toString())
                }
                val editText = this
                searchToolbarClear.setOnClickListener {
                    editText.text.clear()
                }
                requestFocus()
            }
        }
    }

    override fun shouldOverrideUrl(tabId: Int, url: String): Boolean {
        if (super.shouldOverrideUrl(tabId, url)) return true
        // Every URL passed through here resets the toolbar translation before the URL is
        // classified.
        viewTranslatorY.reset()
        val addressValid = presenter().isSearchResult(url)
        if (addressValid) {
            AppLog.log("applyWebSearch $url")
            val toSearch = presenter().getSearchString(url)
            with(searchHistory) {
                // Only a query that differs from the newest entry is pushed. If the last query is
                // "cats" and the new URL also yields "cats", the history and analytics are left
                // unchanged.
                if (isEmpty() || last().query != toSearch) {
                    add(SearchResultDto(toSearch, url))
                    AppLog.log("localHistory: $this")
                    ArrayUtils.logEvent(
                        (analytics() as AnalyticsTracker).tracker,
                        "search_requested"
                    )
                } else {
                    AppLog.log("localHistory stays the same: $this")
                }
            }
            with(binding.searchToolbar.searchToolbarInput) {
                setText(toSearch)
                // Puts the cursor after the query text.
                setSelection(toSearch.length)
            }
        } else {
            // URLs that are not search results open in CustomUrlActivity instead of the result
            // fragment.
            val intent = CustomUrlActivity.create(
                this,
                url,
                true,
                !presenter().isLoggedIn(),
                !presenter().isLoggedIn()
            )
            startActivity(intent)
        }
        // Returns false for search-result URLs and true for URLs handed off to CustomUrlActivity.
        return !addressValid
    }

    override fun onBackPressed() {
        AppLog.log("applyPreviousSearch from $searchHistory")
        // With one entry or none there is nothing earlier to show, so normal back handling closes
        // the screen.
        if (searchHistory.size <= 1) {
            AppLog.log("History contains only last search or empty")
            super.onBackPressed()
            return
        }
        // Pops the newest entry; the new last entry is the one restored. For example, [A,B,C]
        // becomes [A,B] and B is shown again.
        searchHistory.remove(searchHistory.last()).let {
            searchHistory.last().let { previousSearchDto ->
                AppLog.log("previous search: $previousSearchDto")
                AppLog.log("after remove: $searchHistory")
                with(binding.searchToolbar.searchToolbarInput) {
                    setText(previousSearchDto.query)
                    setSelection(previousSearchDto.query.length)
                }
                // If the fragment reference is null, this falls back to the default back
                // behaviour.
                searchResultFragment?.applySearch(previousSearchDto.resultUrl) ?: super.onBackPressed()
                AppLog.log("Applied previous page")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val queryString = binding.searchToolbar.searchToolbarInput.text.toString()
        outState.putString(STATE_SEARCH_QUERY, queryString)
        if (searchHistory.isNotEmpty()) {
            // Each pair is flattened into two consecutive strings, query then URL, matching the
            // two-element windows read back in onCreate. Nothing is written when the history is
            // empty.
            outState.putStringArrayList(
                STATE_SEARCH_HISTORY,
                ArrayList(
                    searchHistory.toList().map {
                        ArrayUtils.toList(it.query, it.resultUrl)
                    }.flatten()
                )
            )
        }
        AppLog.log("onSaveState: $queryString $searchHistory")
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val STATE_SEARCH_QUERY = "STATE_SEARCH_QUERY"
        private const val STATE_SEARCH_HISTORY = "STATE_SEARCH_HISTORY"
        private const val TAG_SEARCH_RESULT = "search_result"
    }
}
