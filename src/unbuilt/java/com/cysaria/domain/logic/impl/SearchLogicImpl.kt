/*
 * Builds search result URLs from user queries and keeps a most-recent-first list of up to five
 * past searches in a BehaviorSubject seeded from AppPrefs. searchQuery reads the subject's current
 * value, reorders or extends it, and publishes the new list. clearHistory empties both prefs and
 * subject. isSearchResult and getSearchString inspect URLs against the same base URL.
 */
package com.cysaria.domain.logic.impl

import android.net.Uri
import com.cysaria.domain.logic.SearchLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.prefs.AppPrefs
import com.cysaria.v3.model.SearchHistory
import com.cysaria.v3.model.SearchResultDto
import io.reactivex.subjects.BehaviorSubject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import s5.l_2

class SearchLogicImpl(
    private val appPrefs: AppPrefs,
    updateLogic: UpdateLogic,
) : SearchLogic {
    /**
     * Uses the "search" web address passed through l_2.c, or the fixed address when getUrlByType
     * returns null.
     */
    private val baseUrl: String = updateLogic.webAddresses.getUrlByType("search")?.let { l_2.c(it) } ?: "https://www.drive2.ru/search"
    private val searchHistorySubject: BehaviorSubject<SearchHistory> = BehaviorSubject.createDefault(appPrefs.getSearchHistory())

    companion object {
        private const val MAX_SEARCH_HISTORY = 5
    }

    /**
     * Any URL with baseUrl as prefix counts, so URLs with a query string match too; null gives
     * false.
     */
    override fun isSearchResult(url: String?): Boolean = url != null && (baseUrl == url || url.startsWith(baseUrl))

    override fun getSearchString(url: String): String {
        // Yields an empty string when no text parameter exists; for example "baseUrl?text=car"
        // gives "car".
        return Uri.parse(url)?.getQueryParameter("text") ?: ""
    }

    private fun getEncodedQueryUrl(query: String?): String {
        // Null or empty query yields the bare base URL with no parameters.
        if (query.isNullOrEmpty()) {
            return baseUrl
        }

        return try {
            // URLEncoder uses form encoding, so query "a b" becomes
            // baseUrl?searchid=2238849&text=a+b.
            baseUrl + "?searchid=2238849" + "&text=" + URLEncoder.encode(query, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            pf.c_2.a.j("Cannot encode queryUrl: $query")
            baseUrl
        }
    }

    override fun clearHistory() {
        // Prefs and subject are both reset, so later reads and subscribers see an empty history.
        appPrefs.updateSearchHistory(SearchHistory())
        searchHistorySubject.onNext(SearchHistory())
    }

    override fun observeSearchHistory(): BehaviorSubject<SearchHistory> = searchHistorySubject

    override fun searchQuery(query: String?): String {
        // Empty queries are never recorded in history.
        if (query.isNullOrEmpty()) {
            return getEncodedQueryUrl(query)
        }

        // Items are ordered most recent first, so index 0 is the last query.
        val searchHistoryItems: List<SearchResultDto> = searchHistorySubject.value?.items ?: emptyList()
        val searchResult = searchHistoryItems.firstOrNull { it.query == query }
        // When the newest item already matches, its stored URL is returned and nothing is
        // published.
        return when {
            // first case - no search history items
            searchHistoryItems.isEmpty() -> {
                val queryDto = SearchResultDto(query, getEncodedQueryUrl(query))
                searchHistorySubject.onNext(SearchHistory(listOf(queryDto)))
                queryDto.resultUrl
            }

            // second case - last query matches new query
            searchHistoryItems[0].query == query -> searchHistoryItems[0].resultUrl

            // third case - search string is already in the history, move it to the front
            searchResult != null -> {
                // toSet keeps first occurrences in order, dropping the older copy; with [A,B,C]
                // and B found, the result is [B,A,C].
                val queryList = listOf(searchResult)
                    .plus(searchHistoryItems)
                    .toSet()
                    .toList()
                searchHistorySubject.onNext(SearchHistory(queryList))
                searchResult.resultUrl
            }

            // final case - need to add new item and delete last item if queue is full
            else -> {
                val encodedUrl = getEncodedQueryUrl(query)
                // Prepending and then taking five drops the oldest; with [A,B,C,D,E], query F
                // gives [F,A,B,C,D].
                val queryList = listOf(SearchResultDto(query, encodedUrl))
                    .plus(searchHistoryItems)
                    .take(MAX_SEARCH_HISTORY)
                searchHistorySubject.onNext(SearchHistory(queryList))
                encodedUrl
            }
        }
    }
}
