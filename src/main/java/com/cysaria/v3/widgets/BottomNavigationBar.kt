/*
 * Turns each child image view into a tab keyed by its tabId attribute, and sends taps on it to
 * selectTab. Picking a new id moves the selected look from the old view to the new one and tells
 * tabManager. Picking the current id again goes to reselectTabManager instead. Every child must be
 * a BottomNavigationImageView, or the cast in onFinishInflate throws.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.LinearLayout
import tabs.TabManager

/**
 * Нижняя навигационная панель приложения.
 */
public class BottomNavigationBar(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    /**
     * Keyed by each child's tabId; if two children share an id, only the later one is kept.
     */
    val tabViews = SparseArray<BottomNavigationImageView>()

    /**
     * -1 means no tab is selected yet; that lookup finds no view, so nothing is deselected the
     * first time.
     */
    var selectedTabId = -1
        private set

    private fun selectTabView(tabId: Int) {
        val tabView: BottomNavigationImageView? = tabViews[tabId]
        tabViews[selectedTabId]?.also {
            it.isSelected = false
            it.iconDrawable.setSelected(false)
            it.iconDrawable.invalidateSelf()
        }
        tabView?.also {
            it.isSelected = true
            it.iconDrawable.setSelected(true)
            it.iconDrawable.invalidateSelf()
        }
    }

    /**
     * Example: with tab 5 selected, tapping 5 goes to reselectTabManager, while tapping 7 updates
     * the views, notifies tabManager and then stores 7; if reselectTabManager is null, a repeat
     * tap does nothing.
     */
    fun selectTab(id: Int) {
        if (id == selectedTabId) {
            val tabManager = reselectTabManager
            if (tabManager != null) {
                if (tabManager.isReselectable(id)) {
                    tabManager.onTabReselected(id)
                } else {
                    tabManager.selectTab(id)
                }
            }
        } else {
            // Must run before selectedTabId changes, because it reads the old id to deselect the
            // previous view.
            selectTabView(id)
            tabManager?.onTabSelected(id)
            selectedTabId = id
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val view = getChildAt(i) as BottomNavigationImageView
            tabViews.put(view.iconResId, view)
            view.setOnClickListener {
                selectTab((it as BottomNavigationImageView).iconResId)
            }
        }
    }

    public var tabManager: TabManager? = null
    public var reselectTabManager: TabManager? = null

    public companion object {
        public const val DEFAULT_TAB: Int = 0
    }
}
