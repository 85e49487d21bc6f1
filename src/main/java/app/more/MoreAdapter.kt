package app.more

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.cysaria.R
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
            0 -> MoreMenuViewHolder(inflater.inflate(R.layout.item_more_profile, parent, false), profileClickListener)
            // Any unknown view type falls through to the divider layout.
            1 -> SimpleViewHolder(inflater.inflate(R.layout.item_more_header, parent, false), 1)
            2 -> MoreMenuViewHolder(inflater.inflate(R.layout.item_more_menu, parent, false),
                menuItemClickListener, 0)
            else -> SimpleViewHolder(inflater.inflate(R.layout.item_more_divider, parent, false), 0)
        }
    }

    override fun onBindViewHolder(holder: MoreViewHolder, position: Int) {
        val moreItem = getItem(position)
        holder.bind(moreItem)
    }

    companion object {
        // Rows are the same row only while equal; a profile or menu row keeps its contents while
        // its URL and its name or title stay.
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MoreItem>() {
            override fun areItemsTheSame(oldItem: MoreItem, newItem: MoreItem): Boolean = oldItem == newItem

            override fun areContentsTheSame(oldItem: MoreItem, newItem: MoreItem): Boolean =
                if (oldItem is ProfileItem && newItem is ProfileItem) {
                    (oldItem.url == newItem.url && oldItem.name == newItem.name)
                } else if (oldItem is MenuItem && newItem is MenuItem) {
                    (oldItem.url == newItem.url && oldItem.title == newItem.title)
                } else oldItem == newItem
        }
    }
}
