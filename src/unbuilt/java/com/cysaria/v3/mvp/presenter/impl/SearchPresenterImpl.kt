/*
 * Search presenter that passes query building, URL parsing and result detection straight to
 * searchLogic and keeps one history subscription, which is disposed when the view detaches.
 */
package com.cysaria.v3.mvp.presenter.impl

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.SearchLogic
import com.cysaria.v3.mvp.core.BasePresenter
import io.reactivex.disposables.Disposable
import logging.AppLog
import presenters.SearchPresenter
import views.SearchScreen

class SearchPresenterImpl(
    authLogic: AuthLogic, private val searchLogic: SearchLogic
) : BasePresenter<SearchScreen>(authLogic), SearchPresenter {

    private var subscribe: Disposable? = null

    override fun queryString(query: String?): String? {
        // Surrounding whitespace is trimmed before the lookup; a null query reaches searchLogic as
        // null.
        return searchLogic.searchQuery(query?.trim())
    }

    override fun getSearchString(url: String): String? {
       return searchLogic.getSearchString(url)
    }

    override fun onBeforeViewDetached() {
        super.onBeforeViewDetached()
        // Ends the history subscription so updates stop once the view is gone; skipped if
        // observeHistory was never called.
        subscribe?.dispose()
    }

    fun observeHistory() {
       // History updates are only logged, and only while a view is attached.
       subscribe = searchLogic.observeSearchHistory().subscribe { history ->
            view?.let {
                AppLog.info("UpdateHistory: ${history.items}")
            }
        }

    }
    override fun isSearchResult(url: String?): Boolean {
        return searchLogic.isSearchResult(url)
    }
}
