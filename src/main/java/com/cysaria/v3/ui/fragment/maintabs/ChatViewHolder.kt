/*
 * Binds one chat partner from the fragment's items list to a row showing avatar, name, unread
 * badge, last message, time and divider. Click and long-click listeners are attached once, at
 * construction, and both get the holder and the fragment. Each bind re-reads the item at the given
 * position, so reused rows show current data.
 */
package com.cysaria.v3.ui.fragment.maintabs

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import app.handlers.DispatchingClickListener
import adapter.ViewHolderBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.cysaria.R

class ChatViewHolder(val fragment: ChatsTabFragment, itemView: View): ViewHolderBase(itemView) {

    /**
     * Read once per holder from the night-mode bits, and used in bind to choose between the
     * partner's two name colors.
     */
    val isDarkTheme = (itemView.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    val avatarView: ImageView = itemView.findViewById(R.id.ivAvatar)
    val nameView: TextView = itemView.findViewById(R.id.tvName)
    val badgeView: TextView = itemView.findViewById(R.id.tvBadge)
    val lastMessageView: TextView = itemView.findViewById(R.id.tvMessageText)
    val timeView: TextView = itemView.findViewById(R.id.tvMessageTime)
    val businessBadgeView: View = itemView.findViewById(R.id.ibusinessBadge)

    val dividerView: View = itemView.findViewById(R.id.v_divider)

    init {
        itemView.setOnClickListener(DispatchingClickListener(13, this, fragment))
        itemView.setOnLongClickListener(ChatLongClickListener(this, fragment))
    }

    override fun bind(position: Int) {
        val partner = fragment.items[position]

        // The placeholder is mutated before tinting so the per-partner tint is not shared with
        // other uses of that drawable, and Glide shows it only if the avatar load fails.
        val missingColor = avatarView.context.getDrawable(R.drawable.c_avatar_placeholder)?.mutate()?.apply {
            setTint(partner.thumbnailColor)
        }
        Glide.with(avatarView)
            .load(partner.avatarUri)
            .transform(CircleCrop())
            .error(missingColor)
            .into(avatarView)
        val isBusinessAccount = partner.isBusinessAccount
        businessBadgeView.isVisible = isBusinessAccount

        nameView.text = partner.name
        @ColorInt
        val nameColor = ((if (isDarkTheme) partner.nameColorAlt else partner.nameColor) ?: itemView.context.getColor(R.color.t_1))
        nameView.setTextColor(nameColor)
        // Any count of zero or less hides the badge rather than showing 0.
        if (partner.newMessagesCount > 0) {
            badgeView.text = partner.newMessagesCount.toString()
            badgeView.isVisible = true
        } else {
            badgeView.isVisible = false
        }

        // Text and time appear only when a time text exists, and a null or empty message then
        // shows the bracketed no-message string.
        val hasMessage = (partner.lastMessageTimeText != null)
        lastMessageView.text = if (partner.lastMessage.isNullOrEmpty())
            "<${fragment.getString(R.string.message_no)}>"
            else  partner.lastMessage

        lastMessageView.isVisible = hasMessage

        timeView.text = partner.lastMessageTimeText
        timeView.isVisible = hasMessage

        // Only the last row has no divider; with 5 items, the row at position 4 hides it.
        dividerView.isVisible = position != fragment.items.size - 1
    }

}
