package com.cysaria.v3.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cysaria.v3.R
import tabs.BadgeDrawable

public class BottomNavigationImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    val iconDrawable = BadgeDrawable(context)
    val iconResId: Int
    public val badgeEnabled: Boolean

    init {
        var iconResId = 0
        var badgeEnabled = false
        // Without attrs the view keeps iconResId 0, no badge and no drawable set.
        if (attrs != null) {
            val ta =
                this.context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationImageView)
            // Attributes are read by index into the styleable array, so these indices must match
            // its order.
            val selectedDrawable = ta.getDrawable(2)
            val unselectedDrawable = ta.getDrawable(3)
            iconResId = ta.getResourceId(1, 0)
            badgeEnabled = ta.getBoolean(4, false)
            val badgeVisible =
                ta.getBoolean(0, false)
            // Values are copied out before recycle, since the array may not be used after it.
            ta.recycle()
            iconDrawable.unselectedDrawable = unselectedDrawable
            iconDrawable.selectedDrawable = selectedDrawable
            iconDrawable.invalidateSelf()
            iconDrawable.isBadgeVisible = badgeVisible
            iconDrawable.invalidateSelf()
            setImageDrawable(iconDrawable)
        }
        this.iconResId = iconResId
        this.badgeEnabled = badgeEnabled
    }
}
