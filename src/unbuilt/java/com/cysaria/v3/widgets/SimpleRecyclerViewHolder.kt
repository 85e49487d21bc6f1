/*
 * Base holder that binds ButterKnife fields to itemView when created; subclasses override the
 * empty bind for each row.
 */
package com.cysaria.v3.widgets

import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.ButterKnife

/**
 * Базовый ViewHolder
 */

open class SimpleRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        ButterKnife.bind(this, itemView)
    }

    open fun bind(position: Int) {

    }
}
