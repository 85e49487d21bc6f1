package tabs

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cysaria.v3.UrlFragmentFactory
import com.cysaria.v3.ui.fragment.maintabs.TabView
import com.cysaria.v3.widgets.BottomNavigationBar

/**
 * The tabs of the tab screen. Each tab keeps its root fragment (made by [fragmentFactory] from the
 * tab's tag on first selection) in its own container, and the site pages opened over it (children,
 * made by [childFactory]); only the selected tab's container is shown. The bottom navigation
 * reports its selections here.
 */
class TabManager(val bottomNav: BottomNavigationBar, private val fragmentManager: FragmentManager) {

    /** The selected tab's menu id; -1 before the first selection. */
    var tabId = -1

    /** The tag of the selected tab. */
    var tag: String? = null

    /** Whether pages are open over a tab's root, by tab id. */
    val childrenOpened = HashMap<Int, Boolean>()

    /**
     * Tabs must be registered here before selection; ids missing from the map are ignored by
     * select and openUrl.
     */
    val tabs = LinkedHashMap<Int, TabHolder>()

    var fragmentFactory: (String) -> Fragment = { throw IllegalStateException("No fragment for tab $it") }

    /** Makes a page opened over a tab: (tab id, url, title, cache mode). */
    var childFactory: (Int, String, String?, Int?) -> Fragment = UrlFragmentFactory()

    /** Told when the selected tab is tapped again, with its root fragment. */
    var reselectTabManager: ((TabView?, Int) -> Unit)? = null

    /** Told when the shown fragment changes: the tab id and whether a child page is shown. */
    var tabChangedListener: ((Int, Boolean) -> Unit)? = null

    /**
     * From here on the bar calls this manager, and any later manager built on the same bar takes
     * over.
     */
    init {
        bottomNav.tabManager = this
        bottomNav.reselectTabManager = this
    }

    fun isChildrenOpened(id: Int): Boolean = childrenOpened[id] == true

    /**
     * The tab's root fragment, or with [child] its topmost page; null when there is none or it is
     * no tab view (a site page).
     */
    fun findTabFragment(id: Int, child: Boolean): TabView? =
        (if (child) children(id).lastOrNull() else root(id)) as? TabView

    fun isReselectable(id: Int): Boolean = root(id) != null

    fun selectTab(id: Int) {
        onTabSelected(id)
    }

    /**
     * Shows the tab's container, making its root fragment on first selection; the tab left is
     * paused and the one shown resumed.
     */
    fun onTabSelected(id: Int) {
        val holder = tabs[id] ?: return
        if (tabId != id) {
            // On the first selection tabId is -1, so no tab matches and nothing is paused.
            findTabFragment(tabId, isChildrenOpened(tabId))?.pauseWebView()
        }
        // Hidden tabs keep their fragments attached, so their pages and state survive switching.
        tabs.forEach { (tab, it) -> it.container.visibility = if (tab == id) View.VISIBLE else View.GONE }
        val existing = root(id)
        if (existing == null) {
            // commitNow lets root(id) find the fragment at once. AllowingStateLoss lets a
            // selection after state saving go through, though such a change is not kept on
            // restore.
            fragmentManager.beginTransaction()
                .add(holder.container.id, fragmentFactory(holder.tag), holder.tag)
                .commitNowAllowingStateLoss()
        }
        tabId = id
        tag = holder.tag
        // A root made just now is not resumed, since it was never paused.
        if (existing != null) {
            findTabFragment(id, isChildrenOpened(id))?.resumeWebView()
        }
        tabChangedListener?.invoke(id, isChildrenOpened(id))
    }

    /**
     * A second tap on a tab closes its pages, or scrolls its root to the top.
     */
    fun onTabReselected(id: Int) {
        if (isChildrenOpened(id)) {
            closeChildren(id)
        } else {
            findTabFragment(id, false)?.scrollToTop()
        }
        // The listener gets the root fragment, whether pages were closed or the root was scrolled.
        reselectTabManager?.invoke(findTabFragment(id, false), 1)
    }

    /**
     * Opens the page [url] over the selected tab; [title] is the page's title until it loads.
     */
    fun openUrl(url: String, title: String?) {
        // With no tab selected (tabId -1), nothing opens.
        val holder = tabs[tabId] ?: return
        val pages = children(tabId)
        val top = pages.lastOrNull() ?: root(tabId)
        fragmentManager.beginTransaction().apply {
            top?.let { hide(it) }
            // The child tag is the tab tag, a slash, and the count of pages before it: home/0,
            // then home/1. children() finds pages by this prefix.
            add(holder.container.id, childFactory(tabId, url, title, null), "${holder.tag}/${pages.size}")
        }.commitNowAllowingStateLoss()
        childrenOpened[tabId] = true
        tabChangedListener?.invoke(tabId, true)
    }

    /**
     * Closes every page open over the tab, showing its root again.
     */
    fun closeChildren(id: Int) {
        val pages = children(id)
        if (pages.isNotEmpty()) {
            fragmentManager.beginTransaction().apply {
                pages.forEach { remove(it) }
                // The root is shown again here because openUrl hid it.
                root(id)?.let { show(it) }
            }.commitNowAllowingStateLoss()
        }
        // The flag is cleared and the listener told even when no pages were open.
        childrenOpened[id] = false
        tabChangedListener?.invoke(id, false)
    }

    private fun root(id: Int): Fragment? = tabs[id]?.let { fragmentManager.findFragmentByTag(it.tag) }

    private fun children(id: Int): List<Fragment> {
        val holder = tabs[id] ?: return emptyList()
        // Fragments come in the order they were added, so the last one is the topmost page.
        return fragmentManager.fragments.filter { it.tag?.startsWith(holder.tag + "/") == true }
    }
}
