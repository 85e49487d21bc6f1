/*
 * Base for chat row holders; it looks up the date text view that subclasses fill in bind.
 */
package com.cysaria.v3.ui.activity

import android.view.View
import android.widget.TextView

import adapter.ViewHolderBase
import com.cysaria.R

abstract class ChatViewHolder(view: View) : ViewHolderBase(view) {
    val dateView: TextView = view.findViewById(R.id.chat_date_text)
}
