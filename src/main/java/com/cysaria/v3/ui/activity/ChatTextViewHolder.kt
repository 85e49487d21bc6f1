/*
 * Displays a text message in the chat list. The constructor picks card, text and link colors, with
 * search results taking priority over own messages, and hands the text to onMessageCopy on long
 * press. Each bind fetches the item and replaces its URL spans with LinkSpans that send clicks to
 * activity.parseUrl. It also sets a larger text size for emoji-only messages. It then measures the
 * text on a single line to choose the end padding and to decide, through a ConstraintSet, whether
 * the date is anchored below the text.
 */
package com.cysaria.v3.ui.activity

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updatePaddingRelative

import app.util.LinkClickListener
import com.cysaria.R
import presenters.ChatItemAdapter
import com.cysaria.v3.widgets.ChatMessageView
import app.ui2.LinkSpan

class ChatTextViewHolder(val activity: ChatActivity,
                         view: View,
                         isMine: Boolean,
                         isSearchResult: Boolean,
                         onMessageCopy: (String) -> Unit
                        ) : ChatViewHolder(view) {
    val messageView: ChatMessageView = view.findViewById(R.id.chat_text_text_view)
    val container: ConstraintLayout = view.findViewById(R.id.chat_text_container)

    init {
        val messageCard: CardView = view.findViewById(R.id.chat_text_message_card)
        messageCard.radius = activity.chatUiSettings.corners

        // A search result from the user still gets the search colors, because that case is checked
        // first.
        val (backgroundColorRes, textColorRes, linkColorRes) = when {
            isSearchResult -> Triple(
                R.color.app_color_white,
                R.color.chat_message_search_text_color,
                R.color.chat_message_search_link_color
            )
            isMine -> Triple(
                R.color.chat_message_own_background_color,
                R.color.chat_message_own_text_color,
                R.color.chat_message_own_link_color
            )
            else -> Triple(
                R.color.chat_message_other_background_color,
                R.color.chat_message_other_text_color,
                R.color.chat_message_other_link_color
            )
        }

        messageCard.backgroundTintList = ColorStateList.valueOf(view.context.getColor(backgroundColorRes))

        // Text and link colors are changed only for search results; other rows keep the colors
        // messageView already has.
        if (isSearchResult) {
            messageView.setTextColor(view.context.getColor(textColorRes))
            messageView.setLinkTextColor(view.context.getColor(linkColorRes))
        }

        messageView.availableWidth = activity.availableWidth

        // The copied text is the view's plain string, so spans and links are dropped.
        messageView.setOnLongClickListener(CopyTextLongClickListener(onMessageCopy))
    }

    override fun bind(position: Int) {
        val chatData = (activity.presenter as ChatItemAdapter).getChatItem(position) ?: return

        // Alpha is set on the whole container, which also holds the date, so both fade while the
        // message is sending.
        val cardAlpha = if (chatData.isSending) 0.5f else 1f
        container.alpha = cardAlpha

        val messageVisibility = if (chatData.isSystemMessage)  View.GONE else View.VISIBLE
        dateView.visibility = messageVisibility

        val date = chatData.dateTimeAsString
        dateView.text = date

        val message = chatData.message
        // The trimmed text must still be a Spanned; a plain String fails the cast below with a
        // ClassCastException.
        val messageText = message.displayText.trim()
        val onLinkClick: LinkClickListener = { _, url -> activity.parseUrl(url) }

        // replace link spans with clickable ones; relative links point to the site root
        val messageSpannable = SpannableString(messageText as Spanned)
        for (span in messageSpannable.getSpans(0, messageSpannable.length, URLSpan::class.java)) {
            // Start, end and flags are read before removeSpan, so the replacement covers the same
            // range with the same flags.
            val spanStart = messageSpannable.getSpanStart(span)
            val spanEnd = messageSpannable.getSpanEnd(span)
            val spanFlags = messageSpannable.getSpanFlags(span)
            messageSpannable.removeSpan(span)
            val url = if (Regex("https?://.*").matches(span.url)) {
                span.url
            } else {
                "https://www.autoclub.example/" + span.url
            }
            messageSpannable.setSpan(LinkSpan(onLinkClick, url), spanStart, spanEnd, spanFlags)
        }

        // The size is set on both branches, so a recycled holder never keeps the emoji size from
        // an earlier message.
        if (chatData.isOnlyEmoji) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageView.maxTextSize)
        } else {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageView.minTextSize)
        }
        messageView.setText(messageSpannable, TextView.BufferType.SPANNABLE)

        val text = messageSpannable.toString()
        val singleLineMeasures = messageView.singleLineMeasures(text)
        // It is multiline if there are no measures, if any measure reaches inputBottomMargin plus
        // the last one, or if any measure is below bubbleMaxWidth. For example, measures [700,
        // 250] with bubbleMaxWidth 600 count as multiline, because 250 < 600.
        val textIsMultiline = singleLineMeasures.isEmpty() ||
            singleLineMeasures.any { it >= activity.inputBottomMargin + singleLineMeasures.last() } ||
            singleLineMeasures.any { it < activity.bubbleMaxWidth }

        // Multiline text that is not a system message reserves inputBottomMargin at the end;
        // otherwise the end padding matches the start.
        val endMargin = if (textIsMultiline && !chatData.isSystemMessage) {
            activity.inputBottomMargin.toInt()
        } else {
            activity.contentPaddingHorizontal
        }

        messageView.updatePaddingRelative(
            start = activity.contentPaddingHorizontal,
            end = endMargin,
            top = activity.contentPaddingVertical,
            bottom = activity.contentPaddingHorizontal
        )

        // place the date below the message, or drop its top anchor again
        with(ConstraintSet()) {
            // The current constraints are cloned and applied back on each bind, so other
            // constraints stay as they are and a recycled holder drops the choice made on its
            // previous bind.
            clone(container)

            if (!textIsMultiline) {
                connect(R.id.chat_date_text, ConstraintSet.TOP, R.id.chat_text_text_view, ConstraintSet.BOTTOM, 0)
            } else {
                clear(R.id.chat_date_text, ConstraintSet.TOP)
            }

            applyTo(container)
        }
    }
}
