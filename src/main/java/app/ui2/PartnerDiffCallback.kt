/*
 * Tells DiffUtil how two partner lists differ: identity comes from userId, and content comes from
 * Partner.equalsContent.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.cysaria.domain.model.Partner

/**
 * Diff callback for partner list
 */
class PartnerDiffCallback(
    private val oldList: ArrayList<Partner>,
    private val newList: List<Partner>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val isSame = oldList[oldItemPosition].userId == newList[newItemPosition].userId

        // Identity also requires an unchanged index. A partner that changed position is therefore
        // reported as removed and inserted rather than moved.
        return isSame && oldItemPosition == newItemPosition
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted.
        return oldList[oldItemPosition].equalsContent(newList[newItemPosition])
    }
}
