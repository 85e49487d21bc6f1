package app.more

/**
 * A row of the More list; MoreAdapter has one view type per subtype.
 */
sealed class MoreItem
