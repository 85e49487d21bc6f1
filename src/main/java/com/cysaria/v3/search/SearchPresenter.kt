package com.cysaria.v3.search

import app.ui2.UrlClassifier
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.domain.model.WebAddressMap
import com.cysaria.v3.mvp.core.AuthPresenter

/**
 * Passes authLogic to AuthPresenter and keeps updateLogic as a public property.
 */
class SearchPresenter(
    authLogic: AuthLogic,
    val updateLogic: UpdateLogic
) : AuthPresenter<Any>(authLogic) {

    /**
     * The site's search page with a search link's raw query (as "text=a+b"), already encoded; an
     * empty or null query gives the bare search page.
     */
    fun makeUrlFrom(query: String?): String {
        val baseUrl = UrlClassifier.normalizeUrl(updateLogic.webAddresses.getUrlByType(WebAddressMap.SEARCH) ?: "search")
        if (query.isNullOrEmpty()) {
            return baseUrl
        }
        return "$baseUrl?$query"
    }
}
