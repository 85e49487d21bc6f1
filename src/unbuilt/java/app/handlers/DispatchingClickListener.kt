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
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import attachments.AttachmentViewHolder
import bindings.PublishVisibilityBinding
import bindings.ThemeSettingsBinding
import chips.ChipItem
import chips.ChipViewHolder
import com.cysaria.UiMode
import com.cysaria.databinding.ChatHeaderBinding
import com.cysaria.databinding.ErrorStateBinding
import com.cysaria.domain.model.Partner
import com.cysaria.gallery.GalleryFragment
import com.cysaria.gallery.data.Gallery
import com.cysaria.gallery.data.GalleryImage
import com.cysaria.gallery.data.GalleryImageInfo
import com.cysaria.network.NetworkRequestException
import com.cysaria.v3.TabManagerActivity
import com.cysaria.v3.model.ImageAttachment
import com.cysaria.v3.settings.ThemeSettingsActivity
import com.cysaria.v3.settings.UiModeViewModel
import com.cysaria.v3.ui.activity.ChatActivity
import com.cysaria.v3.ui.activity.ChatImageViewHolder
import com.cysaria.v3.ui.activity.ChatMenuItemClickListener
import com.cysaria.v3.ui.common.DriveActivity
import com.cysaria.v3.ui.fragment.maintabs.ChatViewHolder
import com.cysaria.v3.ui.fragment.maintabs.ChatsTabFragment
import com.cysaria.v3.ui.post.info.RecordTypeListItem
import com.cysaria.v3.ui.post.publish.PostPublishDetailsFragment
import com.cysaria.v3.ui.post.publish.PostPublishDetailsViewModel
import com.cysaria.web.WebFragment
import com.google.crypto.tink.shaded.protobuf.M_2
import app.ui.folders.FolderItem
import app.ui.folders.FolderViewHolder
import listitems.ListItemViewHolder
import app.ui.folders.ListItem
import logging.AppLogger
import menupopup.PopupMenuHelper
import menupopup.PopupMenuModel
import app.more.MenuItem
import app.more.MoreMenuViewHolder
import app.more.ProfileItem
import navigation.IntentFactory
import presenters.ChatItemAdapter
import options.OptionItem
import options.OptionViewHolder
import recordtypes.RecordTypeViewHolder
import viewmenu.PopupMenuInflater
import app.web.client.RequestError

/**
 * One listener class serves many views; kind selects the branch and fixes the runtime types of
 * target and argument, so a mismatched pair fails with ClassCastException on click, not at
 * construction.
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val model = target as TabViewModel
                val delegate = argument as View.OnClickListener
                // The wrapped listener runs before the dismiss, so it still sees the state from
                // before dismissal.
                delegate.onClick(view)
                model.dispatchDismiss(1)
            }
            1 -> {
                val holder = target as ListItemViewHolder
                val row = argument as ListItem
                holder.onItemClick.invoke(row.payload)
            }
            2 -> {
                val holder = target as FolderViewHolder
                val item = argument as FolderItem
                holder.onFolderClick.invoke(item)
            }
            3 -> {
                val holder = target as ChipViewHolder
                val row = argument as ChipItem
                holder.onChipClick.invoke(row.value)
            }
            4 -> {
                val holder = target as AttachmentViewHolder
                // The index is read at click time rather than bind time, so it reflects the
                // holder's current position.
                val index = holder.attachmentIndex()
                val item = argument as ImageAttachment
                holder.onAttachmentClick.invoke(index, item)
            }
            5 -> {
                val holder = target as RecordTypeViewHolder
                val row = argument as RecordTypeListItem
                val recordType = row.recordType
                holder.onRecordTypeClick.invoke(recordType)
            }
            6 -> {
                val holder = target as OptionViewHolder
                val row = argument as OptionItem
                holder.onOptionClick.invoke(row)
            }
            7 -> {
                val fragment = target as GalleryFragment
                val url = argument as Uri
                // createChooser only returns a wrapping intent; startActivity can still throw when
                // nothing handles the view intent, and that case is logged instead of crashing.
                try {
                    fragment.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_VIEW, url), fragment.getString(2131886120)),
                    )
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logError(e)
                }
            }
            8 -> {
                val viewId = view.id
                val holder = target as ThemeSettingsBinding
                // Any view other than the light and dark options maps to System, so a third button
                // needs no id check.
                val state = when (viewId) {
                    holder.lightOption.id -> UiMode.Light
                    holder.darkOption.id -> UiMode.Dark
                    else -> UiMode.System
                }
                val activity = argument as ThemeSettingsActivity
                val viewModel = activity.viewModel.value as UiModeViewModel
                val preferences = viewModel.uiModePreferences
                // Persist and apply the mode only when it actually changes
                if (state != preferences.currentUiMode()) {
                    preferences.saveUiMode(state)
                    preferences.nightModeManager.setPreferredNightMode(state.toNightMode())
                }
                // Assigned even when unchanged, so observers are notified on every click.
                viewModel.uiModeState.value = state
            }
            9 -> {
                val viewId = view.id
                val holder = target as ChatHeaderBinding
                val activity = argument as ChatActivity
                if (viewId == (holder.back as ImageButton).id) {
                    activity.a().d()
                } else if (viewId == (holder.menu as ImageButton).id) {
                    val popup = androidx.work.impl.model.m_2(activity, view)
                    val inflater = PopupMenuInflater(activity)
                    val menu = popup.b as PopupMenuModel
                    inflater.inflate(2131623936, menu)
                    val item = menu.findItem(2131296321)
                    val title = item?.title
                    // Tint the title of this menu entry
                    if (title != null && title.length != 0) {
                        val string = SpannableString(title)
                        // Flag 33 is SPAN_INCLUSIVE_INCLUSIVE; the span covers the whole title.
                        string.setSpan(ForegroundColorSpan(activity.getColor(2131099678)), 0, title.length, 33)
                        item?.setTitle(string)
                    }
                    popup.d = ChatMenuItemClickListener(activity)
                    val helper = popup.c as PopupMenuHelper
                    // Tapping while the popup is open does nothing rather than stacking a second
                    // one.
                    if (!helper.isShowing()) {
                        if (helper.anchorView == null) {
                            // The popup cannot be positioned without an anchor, so this fails
                            // loudly instead of showing nothing.
                            throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                        }
                        helper.showPopup(0, 0, false, false)
                    }
                } else if (viewId == (holder.partnerLayout as LinearLayout).id) {
                    val partner = activity.partner
                    // Deleted partners have no profile to open, so the header tap is ignored.
                    if (partner != null && !partner.deleted) {
                        val url = M_2.e("https://www.autoclub.example/", partner.userUrl)
                        // A null result means no usable link could be built, and no activity is
                        // started.
                        if (url != null) {
                            activity.startActivity(IntentFactory.urlIntent(activity, url, false, 120))
                        }
                    }
                }
            }
            10 -> {
                val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val error = target as NetworkRequestException?
                val requestId = error?.requestId
                val clip = ClipData.newPlainText("error-id", "id: $requestId")
                clipboardManager.setPrimaryClip(clip)
                val errorHolder = argument as ErrorStateBinding
                Toast.makeText(
                    errorHolder.root.context,
                    2131886214,
                    Toast.LENGTH_LONG,
                ).show()
            }
            11 -> {
                val holder = target as ChatImageViewHolder
                // -1 is NO_POSITION: the holder is unbound or mid-layout, so the click is ignored.
                val position = holder.getAdapterPosition()
                if (position != -1) {
                    val activity = argument as ChatActivity
                    val adapter = activity.presenter as ChatItemAdapter
                    val item = adapter.getChatItem(position) ?: return
                    val urls = adapter.allImageUrls
                    // An image matches on either its high-res or its regular URL, so the gallery
                    // opens on it whichever form is in the list.
                    val index = urls.indexOfFirst { it == item.message.highResImageUrl || it == item.message.imageUrl }
                    if (index != -1) {
                        val gallery = urls.map { url ->
                            val image = GalleryImage(url, item.message.imageWidth, item.message.imageHeight)
                            GalleryImageInfo(listOf(image), null, null, null)
                        }.let { Gallery(it, index) }
                        GalleryFragment.newInstance(gallery).show(activity.G(), "gallery")
                    }
                }
            }
            12 -> {
                val activity = target as DriveActivity
                val packageName = argument as String
                // The market: scheme is tried first; the https store page is the fallback when no
                // app handles it.
                val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                val fallback = { activity.openInBrowserWithoutTab("https://play.google.com/store/apps/details?id=$packageName") }
                try {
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
                    val host = fragment.host ?: return
                    // Position comes from the adapter, so it is assumed to index items directly; a
                    // header or offset would pick the wrong partner.
                    val partner = fragment.items[position] as Partner
                    (host as TabManagerActivity).openChatByUserId(partner.userId)
                }
            }
            14 -> {
                // Any visibility view other than the public option saves false.
                val isPublic = view.id == (target as PublishVisibilityBinding).publicOption.id
                val fragment = argument as PostPublishDetailsFragment
                val viewModel = fragment.sharedViewModel.value as PostPublishDetailsViewModel
                viewModel.savedState.save(isPublic, "savedState_isPublic")
            }
            15 -> {
                val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val error = target as RequestError
                // This copies the same "id: ..." format as kind 10, here from a non-null error.
                val clip = ClipData.newPlainText("error-id", "id: ${error.requestId}")
                clipboardManager.setPrimaryClip(clip)
                Toast.makeText(
                    (argument as WebFragment).context,
                    2131886214,
                    Toast.LENGTH_LONG,
                ).show()
            }
            16 -> {
                val item = target as MenuItem
                val url = item.url
                val holder = argument as MoreMenuViewHolder
                holder.clickListener.invoke(item.title, url)
            }
            else -> {
                val item = target as ProfileItem
                val url = item.url
                // Profiles without a URL are not clickable; a menu item passes its URL even when
                // null.
                if (url != null) {
                    val holder = argument as MoreMenuViewHolder
                    holder.clickListener.invoke(item.nickname, url)
                }
            }
        }
    }
}
