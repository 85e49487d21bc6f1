/*
 * Supplies the shared behaviour for web-page presenters: subclasses give the base URL, and
 * preloaded page content is looked up by URL together with the current authorization state.
 */
package com.cysaria.v3.mvp.presenter.impl

import presenters.WebPresenter

import android.text.TextUtils

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.mvp.core.AuthPresenter
import com.cysaria.v3.mvp.core.ErrorCallback

abstract class BaseWebPresenter<T : ErrorCallback>(
  authLogic: AuthLogic,
  private val preloaders: PagePreloaders
) : AuthPresenter<T>(authLogic), WebPresenter {
  /**
   * A null or empty url returns null without touching the preloaders; otherwise the lookup also
   * passes authLogic.isAuthorized.
   */
  override fun getPreLoadingPage(url: String?): String? {
    return if (!TextUtils.isEmpty(url)) {
      preloaders.preloadersMap.getPreloader(url!!, authLogic.isAuthorized)
    } else {
      null
    }
  }

  abstract override fun getBaseUrl(): String
}
