/*
 * Compares old and new partner lists for DiffUtil, so the adapter updates only the rows that
 * changed.
 */
package com.cysaria.utils

import android.support.v7.util.DiffUtil

import com.cysaria.v3.model.Partner

class ChatPreviewDiffCallback(private val oldList: List<Partner>, private val newList: List<Partner>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Matching requires both the same userId and the same index, so a partner whose position
     * shifted counts as removed and re-added.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            (oldList[oldItemPosition].userId == newList[newItemPosition].userId) && (oldItemPosition == newItemPosition)

    /**
     * Content equality is left to Partner.equalsContent.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].equalsContent(newList[newItemPosition])
}
