package util

import android.content.Context
import com.cysaria.R

/**
 * The gap between the items of the app's lists and grids, in pixels.
 */
fun itemSpacing(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.item_spacing)
