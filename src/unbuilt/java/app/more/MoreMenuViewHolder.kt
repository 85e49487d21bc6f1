package app.more

import bitmap.CenterCrop
import bitmap.CircleCrop
import bitmap.RoundedCorners
import functions.BiFunction
import load.MultiTransformation
import app.handlers.DispatchingClickListener
import androidx.work.G_2
import com.bumptech.glide.Glide
import com.cysaria.tab.more.MoreClickHandler
import databinding.EmptyStateBinding
import databinding.GalleryBinding
import util.Dimensions
import viewbinding.ViewBinding

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.Locale

/**
 * ViewHolder for the menu items and the profile item of the More list
 */
class MoreMenuViewHolder : MoreViewHolder {

    @JvmField val kind: Int
    @JvmField val clickListener: BiFunction
    @JvmField val binding: ViewBinding

    /**
     * Called from onCreateViewHolder() for Profile ViewHolder
     */
    constructor(itemView: View, onProfileClick: MoreClickHandler) : super(itemView) {
        // Kind 1 makes bind() treat the binding as EmptyStateBinding and the item as ProfileItem.
        kind = 1
        clickListener = onProfileClick
        binding = run {
            // missingId always holds the ID being looked up, so the exception below names the
            // first view that was not found.
            var missingId = 2131296703
            val image = G_2.h(itemView, 2131296703) as ImageView?
            if (image != null) {
                missingId = 2131296704
                val nickname = G_2.h(itemView, 2131296704) as TextView?
                if (nickname != null) {
                    missingId = 2131296705
                    val name = G_2.h(itemView, 2131296705) as TextView?
                    if (name != null) {
                        return@run EmptyStateBinding(itemView as LinearLayout, image, nickname, name, 1)
                    }
                }
            }
            // Reached only when a lookup returns null; the message carries the resource name
            // rather than the raw ID.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Called from onCreateViewHolder() for MenuItem ViewHolder
     */
    constructor(itemView: View, onMenuItemClick: MoreClickHandler, dummy: Byte) : super(itemView) {
        // Kind 0 makes bind() treat the binding as GalleryBinding and the item as MenuItem.
        kind = 0
        clickListener = onMenuItemClick
        binding = run {
            // Views are looked up in a fixed order; the first missing one stops the chain.
            var missingId = 2131296698
            val badge = G_2.h(itemView, 2131296698) as TextView?
            if (badge != null) {
                missingId = 2131296699
                val divider = G_2.h(itemView, 2131296699)
                if (divider != null) {
                    missingId = 2131296700
                    val image = G_2.h(itemView, 2131296700) as ImageView?
                    if (image != null) {
                        missingId = 2131296701
                        val marked = G_2.h(itemView, 2131296701)
                        if (marked != null) {
                            missingId = 2131296702
                            val text = G_2.h(itemView, 2131296702) as TextView?
                            if (text != null) {
                                return@run GalleryBinding(
                                    itemView as LinearLayout, badge, divider, image, marked, text, 3
                                )
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * The item must match the constructor used, or the cast throws ClassCastException.
     */
    override fun bind(item: MoreItem) {
        when (kind) {
            0 -> (binding as GalleryBinding).bind(item as MenuItem)
            else -> (binding as EmptyStateBinding).bind(item as ProfileItem)
        }
    }

    private fun EmptyStateBinding.bind(item: ProfileItem) {
        // Avatar
        Glide.f(itemView)
            .n(item.avatarUrl)
            .n(
                itemView.context
                    .getDrawable(2131231040)
                    ?.mutate()
                    ?.let {
                        // The drawable was mutated first, so tinting it does not change other
                        // users of the same resource.
                        it.setTint(item.thumbnailColor)
                        return@let it
                    }
            )
            .h(ColorDrawable(Color.GRAY))
            .u(CircleCrop(), true)
            .E(itemImage as ImageView)

        // Nickname
        (itemImage2 as TextView).text = item.nickname

        // Name
        itemText.text = item.name

        (root as LinearLayout).setOnClickListener(DispatchingClickListener(17, item, this@MoreMenuViewHolder))
    }

    private fun GalleryBinding.bind(item: MenuItem) {
        // Icon
        val icon = item.icon
        Glide.e(itemView.context)
            .n(icon?.url)
            .u(
                when (icon?.kind?.lowercase(Locale.ROOT)) {
                    "car" -> MultiTransformation(CenterCrop(), RoundedCorners(Dimensions.dpToPx(3)))
                    "drom", "user" -> CircleCrop()
                    else -> CenterCrop()
                },
                true
            )
            .E(itemImage as ImageView)
        // Visibility and tint are set on both branches because recycled holders keep values from
        // the previous item.
        val image = itemImage as ImageView
        if (icon != null) {
            image.visibility = View.VISIBLE
            image.imageTintList =
                if (icon.canTint)
                    ColorStateList.valueOf(image.context.getColor(2131100405))
                else null
        } else {
            image.visibility = View.GONE
            image.imageTintList = null
        }

        // Text
        (itemText as TextView).apply {
            // Without truncation the line limit is lifted entirely and ellipsizing turned off, so
            // long titles wrap in full.
            maxLines = if (item.allowTruncate) 1 else Integer.MAX_VALUE
            ellipsize = if (item.allowTruncate) TextUtils.TruncateAt.END else null
            text = item.title
        }

        // Marked
        itemMarked.visibility = if (item.isMarked) View.VISIBLE else View.GONE

        // Badge
        val badge = itemBadge as TextView
        badge.text = item.bubbleText
        // Both null and empty bubble text hide the badge.
        badge.visibility = if (!item.bubbleText.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Divider
        divider.visibility = if (item.withDivider) View.VISIBLE else View.GONE

        (root as LinearLayout).setOnClickListener(DispatchingClickListener(16, item, this@MoreMenuViewHolder))
    }
}
