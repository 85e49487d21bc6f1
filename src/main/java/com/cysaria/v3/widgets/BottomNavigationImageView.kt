/*
 * An image view for one tab of the bottom bar. It reads its tab id, guest flag, selected and
 * unselected icons and badge flag from XML into a BadgedSelectableDrawable, which the bar toggles
 * on selection.
 */
package com.cysaria.v3.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cysaria.R

public class BottomNavigationImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    val iconDrawable = BadgedSelectableDrawable(context)
    /**
     * Holds the tabId attribute, which BottomNavigationBar uses as the tab key, and is 0 when the
     * attribute is missing.
     */
    val iconResId: Int
    /** Whether the tab is shown to a guest (a user who is not signed in). */
    public val isGuestAllowed: Boolean

    init {
        var iconResId = 0
        var guestAllowed = false
        // When created without attrs, no drawable is set, and the id and guest flag keep 0 and
        // false.
        if (attrs != null) {
            val ta =
                this.context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationImageView)
            val selectedDrawable = ta.getDrawable(R.styleable.BottomNavigationImageView_selectedIcon)
            val unselectedDrawable = ta.getDrawable(R.styleable.BottomNavigationImageView_unselectedIcon)
            iconResId = ta.getResourceId(R.styleable.BottomNavigationImageView_tabId, 0)
            guestAllowed = ta.getBoolean(R.styleable.BottomNavigationImageView_guestAllowed, false)
            val badgeVisible =
                ta.getBoolean(R.styleable.BottomNavigationImageView_badgeVisible, false)
            // Recycled only after every value has been copied out of the array.
            ta.recycle()
            iconDrawable.setIcons(selectedDrawable, unselectedDrawable)
            iconDrawable.invalidateSelf()
            iconDrawable.showBadge = badgeVisible
            iconDrawable.invalidateSelf()
            setImageDrawable(iconDrawable)
        }
        this.iconResId = iconResId
        this.isGuestAllowed = guestAllowed
    }
}
