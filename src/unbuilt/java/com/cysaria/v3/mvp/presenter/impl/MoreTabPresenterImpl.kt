/*
 * Builds the list of rows for a menu tab. It fetches the menu from drive2Logic, turns the optional
 * profile and each section into rows, keeps the result for one minute and hands it to the attached
 * view. loadData chooses between fetching and reusing that cache. The subscription field holds the
 * running fetch and is set to null when the fetch is unsubscribed or the view detaches.
 */
package com.cysaria.v3.mvp.presenter.impl

import android.graphics.Color

import com.cysaria.data.model.MenuProfile
import com.cysaria.data.model.MenuResponse
import com.cysaria.data.model.MenuSectionIcon
import com.cysaria.data.model.MenuSectionItem
import com.cysaria.domain.logic.AuthLogic
import com.cysaria.domain.logic.Drive2Logic
import com.cysaria.tab.more.adapter.MenuListItem
import com.cysaria.v3.mvp.core.BasePresenter
import com.cysaria.v3.mvp.core.BaseSubscriber

import menuitems.DividerItem
import menuitems.HeaderItem
import menuitems.ListItem
import menuitems.MenuItem
import menuitems.MenuItemIcon
import menuitems.ProfileItem

import presenters.MoreTabPresenter

import views.MoreTabView

import rx.Subscription

class MoreTabPresenterImpl(authLogic: AuthLogic, private val drive2Logic: Drive2Logic) :
        BasePresenter<MoreTabView>(authLogic), MoreTabPresenter {

    private var menuCacheTimestamp = 0L
    private var menuItems: List<ListItem>? = null
    private var subscription: Subscription? = null

    override fun loadData(refresh: Boolean) {
        // A fetch runs when the caller asks for a refresh or when the cache is missing, empty or
        // stale; otherwise the cached rows are sent again.
        if (refresh || !isCachePresent()) {
            if (subscription?.isUnsubscribed != true) {
                subscription = drive2Logic.menu
                        .map { it.buildItemsList() }
                        .doOnUnsubscribe { subscription = null }
                        .subscribe(object : BaseSubscriber<List<ListItem>>(this) {
                            override fun onNext(t: List<ListItem>) {
                                // The timestamp is taken when the rows arrive, so the one-minute
                                // window starts at delivery, not at request time.
                                menuCacheTimestamp = System.currentTimeMillis()
                                menuItems = t
                                runViewAction { view?.setItems(t) }
                            }
                        })
            }
        } else {
            menuItems?.let { items ->
                runViewAction { view?.setItems(items) }
            }
        }
    }

    /**
     * Items stored at time t stay valid until t+59999 ms; from t+60000 they count as stale and are
     * fetched again.
     */
    private fun isCachePresent(): Boolean {
        return menuItems != null
                && !menuItems!!.isEmpty()
                && System.currentTimeMillis() - menuCacheTimestamp < 60 * 1000
    }

    /**
     * Rows are built in this order: a blank header and the profile row (only when a profile
     * exists), then a caption header and its items for each section, then one trailing divider.
     * For example, a profile plus one section of 3 items gives 1+1+1+3+1 = 7 rows.
     */
    private fun MenuResponse.buildItemsList(): List<ListItem> = buildList {
        (profile?.toListItem())?.let {
            add(HeaderItem(null))
            add(it)
        }

        sections.forEachIndexed { i, section ->
            add(HeaderItem(section.caption))
            // Items in the first section get Primary icons and all other sections get Secondary.
            // The last item of each section gets no divider.
            section.items.forEachIndexed { j, item ->
                add(item.toListItem(
                        iconsTheme = if (i == 0) MenuListItem.MenuItemIconStyle.Primary else MenuListItem.MenuItemIconStyle.Secondary,
                        hasDivider = j < section.items.lastIndex
                ))
            }
        }

        add(DividerItem)
    }

    override fun onBeforeViewDetached() {
        // The fetch is unsubscribed before the base detach, so onNext cannot deliver rows after
        // the view is gone.
        subscription?.unsubscribe()
        subscription = null
        super.onBeforeViewDetached()
    }

    private fun MenuProfile.toListItem(): ProfileItem {
        return ProfileItem(
                url,
                realName,
                name,
                avatar?.getImageUriByType(48)?.toString(),
                avatar?.thumbnailColor ?: Color.TRANSPARENT)
    }

    private fun MenuSectionItem.toListItem(iconsTheme: MenuListItem.MenuItemIconStyle, hasDivider: Boolean): MenuItem {
        // A leading slash is stripped from the link. A missing link becomes an empty string, and
        // missing flags default to false.
        return MenuItem(
                caption,
                link?.removePrefix("/") ?: "",
                icon?.toListItem(iconsTheme),
                bubble,
                isMarked ?: false,
                allowTruncate ?: false,
                hasDivider
        )
    }

    private fun MenuSectionIcon.toListItem(itemIconStyle: MenuListItem.MenuItemIconStyle): MenuItemIcon {
        // An icon is colorizable unless the response explicitly says otherwise.
        return MenuItemIcon(name, url, colorizable ?: true, itemIconStyle)
    }
}
