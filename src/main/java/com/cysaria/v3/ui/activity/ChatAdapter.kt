/*
 * Turns the presenter's chat items into list rows. The item count and the items come from the
 * activity's presenter, each position is sorted into a view type, and the type picks the layout
 * and holder class. Binding a row also passes its position to the presenter, so older history can
 * be loaded when needed.
 */
package com.cysaria.v3.ui.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R

class ChatAdapter(private val activity: ChatActivity, private val clickCallback: (String) -> Unit) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int = activity.presenter.messagesCount

  // 0 - day, 1/2 - partner text/image, 3/4 - own text/image, 5 - system message
  override fun getItemViewType(position: Int): Int {
    // The checks run in order, so a day item wins over every other flag. A partner image item
    // gives 2, and a null item is treated as a day row.
    val item = activity.presenter.getChatItem(position)
    return when {
      item == null -> 0
      item.isDay -> 0
      item.isSystemMessage -> 5
      item.isPartner -> if (item.isImageMessage) 2 else 1
      item.isImageMessage -> 4
      else -> 3
    }
  }

  override fun onBindViewHolder(
    holder: RecyclerView.ViewHolder,
    position: Int,
  ) {
    // The cast requires every holder created below to be a ChatViewHolder.
    val viewHolder = holder as ChatViewHolder
    // This runs before bind, so the presenter sees every position as it is shown.
    activity.presenter.loadHistoryIfRequired(position)
    viewHolder.bind(position)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val screen = activity

    return when (viewType) {
      1 -> {
        ChatTextViewHolder(screen, inflater.inflate(R.layout.item_message_partner, parent, false), false, false, clickCallback)
      }
      2 -> {
        ChatImageViewHolder(screen, inflater.inflate(R.layout.item_message_partner_image, parent, false), false)
      }
      3 -> {
        ChatTextViewHolder(screen, inflater.inflate(R.layout.item_message_user, parent, false), true, false, clickCallback)
      }
      4 -> {
        ChatImageViewHolder(screen, inflater.inflate(R.layout.item_message_user_image, parent, false), true)
      }
      5 -> {
        // System messages reuse the partner text layout and are told apart by the fourth argument
        // being true.
        ChatTextViewHolder(screen, inflater.inflate(R.layout.item_message_partner, parent, false), false, true, clickCallback)
      }

      else -> ChatItemViewHolder(screen, inflater.inflate(R.layout.item_message_day, parent, false))
    }
  }
}
