/*
 * Gives the feed tab's base URL from the update-supplied web address list, under the "cars" type.
 */
package com.cysaria.v3.mvp.presenter.impl

import presenters.FeedTabPresenter

import app.ui2.UrlClassifier

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.ui.fragment.maintabs.TabViewContract

class FeedTabPresenterImpl(
  authLogic: AuthLogic,
  preloaders: PagePreloaders,
  private val updateLogic: UpdateLogic
) : BaseWebPresenter<TabViewContract>(authLogic, preloaders), FeedTabPresenter {
  public override fun getBaseUrl(): String {
    // If no "cars" address exists, an empty string is normalized; normalizeUrl sees every value,
    // including a configured one.
    return UrlClassifier.normalizeUrl(
      updateLogic.webAddresses.getUrlByType("cars") ?: ""
    )
  }
}
