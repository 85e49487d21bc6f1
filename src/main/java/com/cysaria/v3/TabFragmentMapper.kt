package com.cysaria.v3

import androidx.fragment.app.Fragment
import com.cysaria.tab.more.MoreTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ListTabFragment
import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment
import com.cysaria.v3.ui.fragment.maintabs.ScrollToTopWebFragment

/**
 * The root fragment of each tab of the tab screen, by the tab's tag.
 */
class TabFragmentMapper {

    /**
     * Tags must match the ones the tab screen uses; an unknown tag throws IllegalArgumentException
     * rather than showing an empty tab.
     */
    fun createFragment(tag: String): Fragment = when (tag) {
        // The home tab is the main-style web tab with the home presenter.
        "homeTab" -> ListTabFragment()
        "feedTab" -> ScrollToTopWebFragment()
        "chatsTab" -> ChatsTabFragment()
        "notificationsTab" -> NotificationsTabFragment()
        "moreTab" -> MoreTabFragment()
        else -> throw IllegalArgumentException("Unknown tab $tag")
    }
}
