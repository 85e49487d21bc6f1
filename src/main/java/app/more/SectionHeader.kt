package app.more

/**
 * Heading above a section of the More list; a null caption leaves an empty heading row.
 */
data class SectionHeader(val caption: String?) : MoreItem()
