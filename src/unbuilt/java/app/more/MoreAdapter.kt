package app.more

import recyclerview.ListAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ixvanix.ContentDiffCallback
import com.cysaria.tab.more.MoreClickHandler

/**
 * Adapter для списка во вкладке Ещё
 *
 * @param profileClickListener handles clicks on the profile item
 * @param menuItemClickListener handles clicks on menu items
 */
class MoreAdapter(
    @JvmField val profileClickListener: MoreClickHandler,
    @JvmField val menuItemClickListener: MoreClickHandler
) : ListAdapter<MoreItem, MoreViewHolder>(DIFF_CALLBACK) {

    /**
     * The when needs no else only if MoreItem is sealed to these four types; a new subtype needs a
     * branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(getItem(position)) {
            is ProfileItem -> 0
            is SectionHeader -> 1
            is MenuItem -> 2
            is MoreDivider -> 3
        }
    }

    /**
     * View types 0 and 2 use different constructors of MoreMenuViewHolder; the extra byte argument
     * only selects the menu-item one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            0 -> MoreMenuViewHolder(inflater.inflate(2131492971, parent, false), profileClickListener)
            // Any unknown view type falls through to the divider layout.
            1 -> SimpleViewHolder(inflater.inflate(2131492969, parent, false), 1)
            2 -> MoreMenuViewHolder(inflater.inflate(2131492970, parent, false),
                menuItemClickListener, 0)
            else -> SimpleViewHolder(inflater.inflate(2131492968, parent, false), 0)
        }
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val moreItem = getItem(position)
        holder.bind(moreItem)
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ContentDiffCallback(7)
    }
}
