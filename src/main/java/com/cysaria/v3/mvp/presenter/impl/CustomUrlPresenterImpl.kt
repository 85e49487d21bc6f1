/*
 * Shows an arbitrary web page whose address comes from the attached CustomUrlFragment's startUrl.
 */
package com.cysaria.v3.mvp.presenter.impl

import presenters.CustomUrlPresenter

import views.UrlWebView

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.url.CustomUrlFragment

class CustomUrlPresenterImpl(authLogic: AuthLogic, preloaders: PagePreloaders) :
  BaseWebPresenter<UrlWebView>(authLogic, preloaders), CustomUrlPresenter {
  private var url: String? = null
  public override fun getBaseUrl(): String {
    return url ?: ""
  }

  override fun attach(view: Any) {
    // Stored before super.attach so the URL is already set once the base class attaches; before
    // any attach getBaseUrl returns an empty string.
    url = (view as CustomUrlFragment).startUrl
    super.attach(view)
  }
}
