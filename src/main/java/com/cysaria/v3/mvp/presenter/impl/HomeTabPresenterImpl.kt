/*
 * Gives the home tab's base URL, which is the "main" entry of the web address list, always run
 * through UrlClassifier.normalizeUrl.
 */
package com.cysaria.v3.mvp.presenter.impl

import presenters.HomeTabPresenter

import app.ui2.UrlClassifier

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.ui.fragment.maintabs.TabViewContract

class HomeTabPresenterImpl(
  authLogic: AuthLogic,
  preloaders: PagePreloaders,
  val updateLogic: UpdateLogic
) : BaseWebPresenter<TabViewContract>(authLogic, preloaders), HomeTabPresenter {
  public override fun getBaseUrl(): String {
    // A missing "main" entry gives an empty string, which is normalized like any other value.
    return UrlClassifier.normalizeUrl(
      updateLogic.webAddresses.getUrlByType("main") ?: ""
    )
  }
}
