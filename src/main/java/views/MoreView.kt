package views

import tabs.TabManager

/**
 * The screen hosting the More tab: it opens the profile over the tab, or the sign-in for a guest.
 */
interface MoreView {

    /**
     * The profile opens through its openUrl, over whichever tab is selected.
     */
    val tabManager: TabManager

    fun showLogin()
}
