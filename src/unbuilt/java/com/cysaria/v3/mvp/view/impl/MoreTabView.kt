/*
 * Extends TabView with one callback that receives a loaded MoreDataModel.
 */
package com.cysaria.v3.mvp.view.impl

import com.cysaria.v3.mvp.model.MoreDataModel
import com.cysaria.v3.ui.fragment.maintabs.TabView

/**
 * View.
 *
 */
interface MoreTabView : TabView {

    fun onDataLoaded(data: MoreDataModel)
}
