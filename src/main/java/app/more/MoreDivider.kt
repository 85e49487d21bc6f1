package app.more

/**
 * Spacer row closing the More list.
 */
object MoreDivider : MoreItem()
