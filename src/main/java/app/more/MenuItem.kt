/*
 * Holds one menu row of the More list, which MoreMenuViewHolder binds.
 */
package app.more

data class MenuItem(
    val title: String,
    val url: String,
    val icon: MenuIcon?,
    val bubbleText: String?,
    val isMarked: Boolean,
    val allowTruncate: Boolean,
    val withDivider: Boolean,
): MoreItem()
