/*
 * Dispatches every click to one of five actions chosen by `kind`, casting `target` and `argument`
 * to whatever types that action needs. Kind 9 serves the chat header: back, a popup menu whose
 * block entry is tinted, or opening the partner's profile URL. Kind 10 copies a network error's
 * request id to the clipboard and shows a toast. Kind 11 opens a gallery of the chat's images at
 * the tapped one, kind 12 opens a store listing with a web fallback, and kind 13 opens a chat from
 * the chats list. Any other kind does nothing.
 */
package app.handlers

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import app.ui2.UrlClassifier
import com.cysaria.R
import com.cysaria.databinding.ChatHeaderBinding
import com.cysaria.databinding.ErrorStateBinding
import com.cysaria.domain.model.Partner
import com.cysaria.gallery.GalleryFragment
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryImage
import com.cysaria.gallery.data.GalleryImageInfo
import com.cysaria.network.NetworkRequestException
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.activity.ChatImageViewHolder
import com.cysaria.v3.ui.activity.ChatMenuItemClickListener
import com.cysaria.v3.ui.common.DriveActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatViewHolder
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.url.CustomUrlActivity
import logging.AppLogger
import presenters.ChatItemAdapter

/**
 * If `target` or `argument` is not the type the chosen branch casts it to, the click throws
 * ClassCastException.
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            9 -> {
                val viewId = view.id
                val holder = target as ChatHeaderBinding
                val activity = argument as ChatActivity
                // The clicked view's id is compared with the header children's ids, so one
                // instance can be set on the back button, the menu button and the partner layout;
                // clicks on any other view do nothing.
                if (viewId == holder.back.id) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (viewId == holder.menu.id) {
                    val popup = PopupMenu(activity, view)
                    val menu = popup.menu
                    popup.menuInflater.inflate(R.menu.chat_menu, menu)
                    val item = menu.findItem(R.id.chat_menu_block)
                    val title = item?.title
                    // Tint the title of this menu entry
                    if (title != null && title.length != 0) {
                        val string = SpannableString(title)
                        // The span runs from 0 to the title's length, so the whole title is
                        // colored; setTitle then replaces the plain title with this colored copy.
                        string.setSpan(ForegroundColorSpan(activity.getColor(R.color.chat_menu_destructive)), 0, title.length, 33)
                        item?.setTitle(string)
                    }
                    // Items chosen from the menu are handled by ChatMenuItemClickListener for this
                    // activity.
                    popup.setOnMenuItemClickListener(ChatMenuItemClickListener(activity))
                    popup.show()
                } else if (viewId == holder.partnerLayout.id) {
                    val partner = activity.partner
                    // Nothing opens for a deleted partner, or when normalizeUrl returns null.
                    if (!partner.deleted) {
                        val url = UrlClassifier.normalizeUrl(partner.userUrl)
                        if (url != null) {
                            activity.startActivity(CustomUrlActivity.createCustomUrlIntent(activity, url, false, 120))
                        }
                    }
                }
            }
            10 -> {
                val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // `target` may be null; then `requestId` is null and the string template puts "id:
                // null" on the clipboard.
                val error = target as NetworkRequestException?
                val requestId = error?.requestId
                val clip = ClipData.newPlainText("error-id", "id: $requestId")
                clipboardManager.setPrimaryClip(clip)
                val errorHolder = argument as ErrorStateBinding
                Toast.makeText(
                    errorHolder.root.context,
                    R.string.error_id_copied,
                    Toast.LENGTH_LONG,
                ).show()
            }
            11 -> {
                val holder = target as ChatImageViewHolder
                val position = holder.getAdapterPosition()
                // A position of -1 means the holder has no position, so the click is ignored.
                if (position != -1) {
                    val activity = argument as ChatActivity
                    val adapter = activity.presenter as ChatItemAdapter
                    val item = adapter.getChatItem(position) ?: return
                    val urls = adapter.allImageUrls
                    // The tapped message counts as matched by its high-res URL or its regular URL.
                    // For example, with urls [a, b, c] and a message whose imageUrl is b, index is
                    // 1 and the gallery opens on the second image; with no match, no gallery is
                    // shown.
                    val index = urls.indexOfFirst { it == item.message.highResImageUrl || it == item.message.imageUrl }
                    if (index != -1) {
                        // Each entry wraps a single image, and every image takes its width and
                        // height from the tapped message rather than from its own.
                        val gallery = urls.map { url ->
                            val image = GalleryImage(url, item.message.imageWidth, item.message.imageHeight)
                            GalleryImageInfo(listOf(image), null, null, null)
                        }.let { Gallery(it, index) }
                        GalleryFragment.newInstance(gallery).show(activity.supportFragmentManager, "gallery")
                    }
                }
            }
            12 -> {
                val activity = target as DriveActivity
                val packageName = argument as String
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                val fallback = { activity.openExternalUrl("https://play.google.com/store/apps/details?id=$packageName") }
                try {
                    // If no app handles the market: URI, startActivity throws
                    // ActivityNotFoundException; the error is logged and the fallback opens the
                    // web listing instead.
                    activity.startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logError(e)
                    fallback()
                }
            }
            13 -> {
                val holder = target as ChatViewHolder
                val position = holder.getAdapterPosition()
                if (position != -1) {
                    val fragment = argument as ChatsTabFragment
                    // A fragment with no host ends the click here; otherwise the item at this
                    // position must be a Partner and the host a TabManagerActivity.
                    val host = fragment.host ?: return
                    val partner = fragment.items[position] as Partner
                    (host as TabManagerActivity).openChatByUserId(partner.userId)
                }
            }
        }
    }
}
