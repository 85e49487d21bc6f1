/*
 * Displays an image message in the chat list. The constructor sets the card's corner radius and
 * its background tint from the sender once, and registers a click listener. Each bind looks up the
 * item for the position, fades it while it is still sending, and shows its date. It then shrinks
 * the image's stored size in two passes: first to a 1920-pixel cap, then to fit the activity's
 * preview box. Finally it gives the image view that size and has Glide load the image URL into it
 * with a center crop.
 */
package com.cysaria.v3.ui.activity

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import app.handlers.DispatchingClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.cysaria.R
import presenters.ChatItemAdapter

class ChatImageViewHolder(val activity: ChatActivity, view: View, isMine: Boolean) : ChatViewHolder(view) {
    val cardView: CardView = view.findViewById(R.id.chat_image_card_view)
    val imageView: ImageView = view.findViewById(R.id.chat_image_image_view)

    init {
        // Corner radius and tint depend only on constructor arguments, so they are set once per
        // holder rather than on every bind.
        cardView.radius = activity.chatUiSettings.corners

        val cardColor = if (isMine) {
            R.color.chat_message_own_background_color
        } else {
            R.color.chat_message_other_background_color
        }
        cardView.backgroundTintList = ColorStateList.valueOf(view.context.getColor(cardColor))

        // Opens the chat's photos in the gallery at this one.
        view.setOnClickListener(DispatchingClickListener(11, this, activity))
    }

    override fun bind(position: Int) {
        // If the adapter has no item for this position, the method returns and the views keep what
        // they showed before.
        val chatData = (activity.presenter as ChatItemAdapter).getChatItem(position) ?: return

        val cardAlpha = if (chatData.isSending) 0.2f else 1f
        cardView.alpha = cardAlpha

        val date = chatData.dateTimeAsString
        dateView.text = date

        val image = chatData.message

        val previewSize = activity.previewSize
        val maxImageWidth: Int = previewSize.first
        val maxImageHeight: Int = previewSize.second
        var imageWidth = image.imageWidth
        var imageHeight = image.imageHeight

        // when both sides exceed the limit, scale the larger side down to it
        if (minOf(imageWidth, imageHeight) > maxSizeImageExpand) {
            // For example, 4000x3000 is wider than tall, so the height becomes 3000*1920/4000 =
            // 1440 and the width 1920, which keeps the aspect ratio up to truncation.
            if (imageHeight > imageWidth) {
                imageWidth = (imageWidth * maxSizeImageExpand.toFloat() / imageHeight).toInt()
                imageHeight = maxSizeImageExpand
            } else {
                imageHeight = (imageHeight * maxSizeImageExpand.toFloat() / imageWidth).toInt()
                imageWidth = maxSizeImageExpand
            }
        }

        // The side that overshoots its limit by the larger ratio sets one shared divisor, so both
        // sides fit and the shape is kept. For example, 1920x1440 into 800x800 gives ratios 2.4
        // and 1.8, so both sides are divided by 2.4, giving 800x600.
        if (imageWidth >= maxImageWidth || imageHeight >= maxImageHeight) {
            val maxWidthRatio = imageWidth / maxImageWidth.toFloat()
            val maxHeightRatio = imageHeight / maxImageHeight.toFloat()

            if (maxWidthRatio > maxHeightRatio) {
                imageHeight = (imageHeight / maxWidthRatio).toInt()
                imageWidth = (imageWidth / maxWidthRatio).toInt()
            } else {
                imageHeight = (imageHeight / maxHeightRatio).toInt()
                imageWidth = (imageWidth / maxHeightRatio).toInt()
            }
        }

        // The new layout params replace any left from an earlier bind of this recycled holder.
        // Glide then center-crops the loaded image into that box.
        imageView.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight)
        Glide.with(imageView.context)
            .load(chatData.message.imageUrl)
            .transform(CenterCrop())
            .into(imageView)
    }

    private companion object {
        /**
         * Cap in pixels for the larger side, applied only when both sides exceed it.
         */
        const val maxSizeImageExpand = 1920
    }
}
