package com.cysaria.v3.ui.fragment.maintabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysaria.R

/**
 * The conversations of the chats tab, one row per partner of the fragment's items.
 */
class ChatsTabAdapter(private val fragment: ChatsTabFragment) : RecyclerView.Adapter<ChatViewHolder>() {

    /**
     * No copy of the items is kept: the count is read from the fragment each time, so a change to
     * its list shows only once the adapter is notified.
     */
    override fun getItemCount(): Int = fragment.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(fragment, LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(position)
    }
}
