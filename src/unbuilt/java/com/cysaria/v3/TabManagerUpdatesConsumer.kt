package com.cysaria.v3

import com.cysaria.R
import com.cysaria.domain.model.BubblesInfo
import com.cysaria.v3.model.Update
import tabmanager.TabManagerView

private val TabManagerUpdatesConsumer = { self: TabManagerPresenter ->
    { update: Update? ->
        self.apply {
            // A null update leaves the badges and stored info untouched.
            update?.let {
                BubblesInfo(
                    unreadPartnersCount = it.unreadPartnersCount,
                    unreadEventsCount = it.unreadEventsCount,
                    unreadAlertsCount = it.unreadAlertsCount,
                    unreadMenuCount = it.unreadMenuCount
                ).let { info ->
                    if (bubblesInfo == null || info.chatBadge != bubblesInfo?.chatBadge) {
                        (view as TabManagerView?)?.let { tabManagerView ->
                            (tabManagerView as TabManagerActivity)
                                .let { tabManagerActivity ->
                                    tabManagerActivity.tabManager.findNavigationItem(R.id.chatFragment, true)
                                    ?.showDot()
                                }
                        }
                    }
                    // Only an increase over a known previous count qualifies; the first update
                    // never does.
                    if (bubblesInfo?.notificationBadge?.let { badge -> badge < info.notificationBadge } ?: false) {
                        (view as TabManagerView?)?.let { tabManagerView ->
                            (tabManagerView as TabManagerActivity)
                                .let { tabManagerActivity ->
                                    val tabManager = tabManagerActivity.tabManager
                                    val activeBottomNavigationMenuItem = tabManager.activeBottomNavigationMenuItem
                                    // The dot is shown only while the notifications tab is the
                                    // active item.
                                    if (activeBottomNavigationMenuItem == R.id.notifications) {
                                        tabManager.findNavigationItem(R.id.notifications, true)
                                        ?.showDot()
                                    }
                                }
                        }
                    }
                    // Stored after both comparisons so they see the previous counts.
                    bubblesInfo = info
                    (view as TabManagerView?)?.setBadges(info)
                }
            }
        }
        // Explicit Unit keeps the lambda's result type fixed regardless of the last expression.
        Unit
    }
}
