/*
 * Routes clicks to the activity. Ids that are not listed do nothing.
 */
package com.cysaria.v3

import android.view.View

// Action 0 handles the toolbar buttons; any other action retries registration.
class TabClickListener(
  private val activity: TabManagerActivity,
  private val action: Int,
) : View.OnClickListener {

  override fun onClick(v: View) {
    if (action != 0) activity.startRegistration() else when (v.id) {
      R.id.btn_back -> activity.onBackPressed()
      R.id.btn_reload -> {
        val tabManager = activity.tabManager
        val position = tabManager.currentTab
        // Reload creates the current tab's view only when the tab manager allows it. If no view is
        // returned, nothing is rebound.
        tabManager.getTabView(position, tabManager.shouldCreateTabView(position))?.bindTabView(v)
      }
      R.id.btn_load_other -> {
        val tabManager = activity.tabManager
        // Here no view is ever created, so a tab without one loads nothing.
        tabManager.getTabView(tabManager.currentTab, false)?.loadContent()
      }
      R.id.btn_search -> activity.openSearch("newFrame", null)
      R.id.btn_add -> activity.openAddContentSheet()
      else -> Unit
    }
  }
}
