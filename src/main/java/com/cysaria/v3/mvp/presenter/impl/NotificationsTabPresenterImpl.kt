/*
 * Gives the notifications tab's base URL from the web address list. Unlike the other tabs, it
 * falls back to a fixed relative path when no "notifications" entry exists.
 */
package com.cysaria.v3.mvp.presenter.impl

import presenters.NotificationTabPresenter

import app.ui2.UrlClassifier

import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.UpdateLogic
import com.cysaria.preloader.domain.PagePreloaders
import com.cysaria.v3.ui.fragment.maintabs.TabViewContract

class NotificationsTabPresenterImpl(
  authLogic: AuthLogic,
  preloaders: PagePreloaders,
  val updateLogic: UpdateLogic
) : BaseWebPresenter<TabViewContract>(authLogic, preloaders), NotificationTabPresenter {
  public override fun getBaseUrl(): String {
    return UrlClassifier.normalizeUrl(
      updateLogic.webAddresses.getUrlByType("notifications") ?: NOTIFICATIONS_URL
    )
  }

  companion object {
    /**
     * Relative, with no host, and ends in a slash.
     */
    private const val NOTIFICATIONS_URL = "my/all-notifications/"
  }
}
