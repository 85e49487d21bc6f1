/*
 * One object serves SearchActivity as both the root's window-insets listener and the toolbar's
 * menu click listener.
 */
package com.cysaria.v3.search

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.cysaria.R

class SearchToolbarListener(
    private val activity: SearchActivity
) : OnApplyWindowInsetsListener, Toolbar.OnMenuItemClickListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // System bars and the display cutout are merged. For example, a 24px status bar and a 48px
        // navigation bar become top and bottom margins of 24 and 48 on the activity's root.
        val systemInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        with(activity.snackbarHost.root) {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemInsets.top
                leftMargin = systemInsets.left
                rightMargin = systemInsets.right
                bottomMargin = systemInsets.bottom
            }
        }
        // Insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.main_menu_add_content -> {
                activity.openAddContentSheet()
                true
            }
            R.id.search_menu_reload -> {
                val f = activity.supportFragmentManager.findFragmentByTag("search") as? SearchFragment
                // The click counts as handled even when no fragment with the "search" tag is
                // found.
                f?.loadContent()
                true
            }
            else -> false
        }
    }
}
