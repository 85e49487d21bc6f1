package app.ixvanix

/**
 * The car row shown when the user has no active car; text is the name of the car generation to
 * post about, or null when there is none.
 */
internal data class ContentTextItem(
    val text: String?
) : ContentItem()
