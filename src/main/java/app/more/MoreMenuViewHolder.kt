/*
 * Binds the profile row and the menu rows of the More list to their views. The constructor that is
 * called sets kind and builds the matching view binding from itemView. bind() then dispatches on
 * kind to the extension bind for that binding and casts both the binding and the item, so giving a
 * holder the other item type throws a ClassCastException. Images load through Glide, with the
 * placeholder, error color and crop chosen for each row. Each click calls the one handler passed
 * to the constructor with a label and a URL.
 */
package app.more

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cysaria.R
import com.cysaria.databinding.ItemMoreMenuBinding
import com.cysaria.databinding.ItemMoreProfileBinding
import com.cysaria.tab.more.MoreClickHandler
import androidx.viewbinding.ViewBinding
import utils.dpToPx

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
    @JvmField val clickListener: MoreClickHandler
    /**
     * The constructor builds this from itemView, so the inflated layout must be the one that
     * constructor's binding expects.
     */
    @JvmField val binding: ViewBinding

    /**
     * Called from onCreateViewHolder() for Profile ViewHolder
     */
    constructor(itemView: View, onProfileClick: MoreClickHandler) : super(itemView) {
        // Kind 1 makes bind() treat the binding as ItemMoreProfileBinding and the item as ProfileItem.
        kind = 1
        clickListener = onProfileClick
        binding = ItemMoreProfileBinding.bind(itemView)
    }

    /**
     * Called from onCreateViewHolder() for MenuItem ViewHolder
     */
    constructor(itemView: View, onMenuItemClick: MoreClickHandler, dummy: Byte) : super(itemView) {
        // Kind 0 makes bind() treat the binding as ItemMoreMenuBinding and the item as MenuItem.
        kind = 0
        clickListener = onMenuItemClick
        binding = ItemMoreMenuBinding.bind(itemView)
    }

    override fun bind(item: MoreItem) {
        // Only kind 0 takes the menu path, and any other value is treated as a profile.
        when (kind) {
            0 -> (binding as ItemMoreMenuBinding).bind(item as MenuItem)
            else -> (binding as ItemMoreProfileBinding).bind(item as ProfileItem)
        }
    }

    private fun ItemMoreProfileBinding.bind(item: ProfileItem) {
        // Avatar
        Glide.with(itemView)
            .load(item.avatarUrl)
            .placeholder(
                itemView.context
                    .getDrawable(R.drawable.more_avatar_placeholder)
                    ?.mutate()
                    ?.let {
                        // The drawable was mutated first, so tinting it with thumbnailColor
                        // changes only this copy and not other uses of the same resource.
                        it.setTint(item.thumbnailColor)
                        return@let it
                    }
            )
            .error(ColorDrawable(Color.GRAY))
            .transform(CircleCrop())
            .into(itemImage as ImageView)

        // Nickname
        (itemNickname as TextView).text = item.nickname

        // Name
        itemText.text = item.name

        (root as LinearLayout).setOnClickListener {
            val url = item.url
            // Profiles without a URL are not clickable.
            if (url != null) {
                // The nickname takes the place where a menu row passes its title.
                clickListener.invoke(item.nickname, url)
            }
        }
    }

    /**
     * Every view property is set on each call, because a recycled holder still carries the
     * previous row's visibility, tint, text and click target.
     */
    private fun ItemMoreMenuBinding.bind(item: MenuItem) {
        // Icon
        val icon = item.icon
        // Kind is lowercased with Locale.ROOT before matching, so "Car" and "CAR" also get 3 dp
        // rounded corners, "User" gets a circle, and a null or unknown kind gets CenterCrop.
        Glide.with(itemView.context)
            .load(icon?.url)
            .transform(
                when (icon?.kind?.lowercase(Locale.ROOT)) {
                    "car" -> MultiTransformation(CenterCrop(), RoundedCorners(3.dpToPx().toInt()))
                    "drom", "user" -> CircleCrop()
                    else -> CenterCrop()
                }
            )
            .into(itemImage as ImageView)
        val image = itemImage as ImageView
        if (icon != null) {
            image.visibility = View.VISIBLE
            image.imageTintList =
                if (icon.canTint)
                    // A null tint list shows the image in its own colors.
                    ColorStateList.valueOf(image.context.getColor(R.color.more_icon_tint))
                else null
        } else {
            image.visibility = View.GONE
            image.imageTintList = null
        }

        // Text
        (itemText as TextView).apply {
            // With truncation off, the title can wrap over any number of lines and is not
            // ellipsized.
            maxLines = if (item.allowTruncate) 1 else Integer.MAX_VALUE
            ellipsize = if (item.allowTruncate) TextUtils.TruncateAt.END else null
            text = item.title
        }

        // Marked
        itemMarked.visibility = if (item.isMarked) View.VISIBLE else View.GONE

        // Badge
        val badge = itemBadge as TextView
        badge.text = item.bubbleText
        // A null or empty bubbleText hides the badge.
        badge.visibility = if (!item.bubbleText.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Divider
        divider.visibility = if (item.withDivider) View.VISIBLE else View.GONE

        (root as LinearLayout).setOnClickListener { clickListener.invoke(item.title, item.url) }
    }
}
