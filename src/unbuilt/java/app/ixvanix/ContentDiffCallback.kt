/*
 * Compares ContentItem values for list diffing, with an integer kind, fixed at construction,
 * choosing the item family and the comparison rules. All three callbacks switch on the same kind
 * and cast both items to that family's type, so every item must match the kind or the cast throws.
 * Kind 0 uses plain equality, and any kind outside 0 to 6 takes the MoreItem rules. isSameKey
 * serves both kind 2 checks.
 */
package app.ixvanix

import app.attachment.AttachmentChange
import app.more.MenuItem
import app.more.MoreItem
import app.more.ProfileItem
import app.recycler.DiffCalculator
import app.selection.SelectableImage
import app.selection.SelectionHeader
import app.selection.SelectionInfo
import app.selection.SelectionItem
import app.state.ItemState
import app.ui.folders.ListItem
import app.ui.folders.SectionItem
import app.ui.folders.SortItem
import com.cysaria.v3.model.ImageAttachment
import com.cysaria.v3.ui.post.info.RecordTypeListItem

/**
 * Elements are nullable, but every kind except 0 casts to a non-null type, so a null item throws
 * there.
 */
internal class ContentDiffCallback(private val kind: Int) :
    DiffCalculator<ContentItem?>() {

    override fun areItemsTheSame(oldItem: ContentItem?, newItem: ContentItem?): Boolean {
        return when (kind) {
            0 -> oldItem == newItem
            1 -> (oldItem as SelectionInfo).value == (newItem as SelectionInfo).value
            // Any pair other than two SortItems or two SectionItems goes to isSameKey, which for a
            // mixed SortItem/SectionItem pair falls back to equality.
            2 -> {
                val oldItem = oldItem as ListItem
                val newItem = newItem as ListItem
                if (oldItem is SortItem && newItem is SortItem) {
                    oldItem == newItem
                } else if (oldItem is SectionItem && newItem is SectionItem) {
                    oldItem.value == newItem.value
                } else isSameKey(oldItem, newItem)
            }
            3 -> {
                val oldItem = oldItem as SelectionItem
                val newItem = newItem as SelectionItem
                when {
                    oldItem is SelectionHeader && newItem is SelectionHeader -> {
                        oldItem == newItem
                    }
                    // Images match as the same row when their selection values agree; their ids
                    // are compared only as content.
                    oldItem is SelectableImage && newItem is SelectableImage -> {
                        oldItem.selection == newItem.selection
                    }
                    else -> oldItem == newItem
                }
            }
            4 -> {
                val oldItem = oldItem as ImageAttachment
                val newItem = newItem as ImageAttachment
                // The row identity depends on position and isAdded; path is checked only as
                // content.
                oldItem.position == newItem.position && oldItem.isAdded == newItem.isAdded
            }
            5 -> {
                val oldItem = oldItem as RecordTypeListItem
                val newItem = newItem as RecordTypeListItem
                oldItem.isSelected == newItem.isSelected
            }
            6 -> {
                val oldItem = oldItem as ItemState
                val newItem = newItem as ItemState
                oldItem == newItem && oldItem.isSelected() == newItem.isSelected()
            }
            else -> (oldItem as MoreItem) == (newItem as MoreItem)
        }
    }

    override fun areContentsTheSame(oldItem: ContentItem?, newItem: ContentItem?): Boolean {
        return when (kind) {
            0 -> oldItem == newItem
            1 -> (oldItem as SelectionInfo).key == (newItem as SelectionInfo).key
            2 -> isSameKey(oldItem as ListItem, newItem as ListItem)
            3 -> {
                val oldItem = oldItem as SelectionItem
                val newItem = newItem as SelectionItem
                when {
                    oldItem is SelectionHeader && newItem is SelectionHeader -> {
                        // Header pairs got here only by being equal, so their content is always
                        // unchanged.
                        true
                    }
                    oldItem is SelectableImage && newItem is SelectableImage -> {
                        oldItem.id == newItem.id
                    }
                    else -> oldItem == newItem
                }
            }
            4 -> {
                val oldItem = oldItem as ImageAttachment
                val newItem = newItem as ImageAttachment
                oldItem.path == newItem.path
            }
            5 -> {
                val oldItem = oldItem as RecordTypeListItem
                val newItem = newItem as RecordTypeListItem
                oldItem.recordType == newItem.recordType
            }
            // Identity already required this equality, so every kind 6 pair that passes identity
            // also passes here.
            6 -> oldItem as ItemState == newItem as ItemState
            else -> {
                val oldItem = oldItem as MoreItem
                val newItem = newItem as MoreItem
                // Only url plus name, or url plus title, is compared; other fields may differ and
                // the row still counts as unchanged.
                if (oldItem is ProfileItem && newItem is ProfileItem) {
                    (oldItem.url == newItem.url && oldItem.name == newItem.name)
                } else if (oldItem is MenuItem && newItem is MenuItem) {
                    (oldItem.url == newItem.url && oldItem.title == newItem.title)
                } else oldItem == newItem
            }
        }
    }

    /**
     * Kinds 0 and above 6 leave the payload to the DiffCalculator base class; null means there is
     * no partial payload.
     */
    override fun getChangePayload(oldItem: ContentItem?, newItem: ContentItem?): Any? {
        return when (kind) {
            1 -> (newItem as SelectionInfo).value
            2 -> {
                val oldItem = oldItem as ListItem
                val newItem = newItem as ListItem
                if (oldItem is SortItem && newItem is SortItem) {
                    newItem
                } else if (oldItem is SectionItem && newItem is SectionItem) {
                    newItem.value
                } else null
            }
            3 -> {
                val oldItem = oldItem as SelectionItem
                val newItem = newItem as SelectionItem
                if (oldItem is SelectionHeader && newItem is SelectionHeader) {
                    newItem
                } else if (oldItem is SelectableImage && newItem is SelectableImage) {
                    newItem.selection
                } else null
            }
            4 -> {
                val oldItem = oldItem as ImageAttachment
                val newItem = newItem as ImageAttachment
                AttachmentChange(newItem.position, newItem.isAdded)
            }
            5 -> (newItem as RecordTypeListItem).isSelected
            6 -> (newItem as ItemState).isSelected()
            else -> super.getChangePayload(oldItem, newItem)
        }
    }

    companion object {
        /**
         * The type test ignores fields: two SectionItems with different values give true. A null
         * newItem matches no type test and falls through to equality.
         */
        internal fun isSameKey(oldItem: ListItem, newItem: ListItem?): Boolean {
            return ((oldItem is SortItem && newItem is SortItem) ||
                (oldItem is SectionItem && newItem is SectionItem) || oldItem == newItem)
        }
    }
}
