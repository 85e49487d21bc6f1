/*
 * MvpView with a single call that delivers the search history list.
 */
package com.cysaria.v3.mvp.view.impl

import com.cysaria.v3.model.SearchResultDto
import com.cysaria.v3.mvp.core.MvpView

/**
 * Вью целевого экрана.
 *
 */
interface SearchView : MvpView {

    fun updateHistory(history: List<SearchResultDto>)
}
