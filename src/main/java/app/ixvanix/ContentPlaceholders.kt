package app.ixvanix

/**
 * The fixed entries of the add-content sheet, after the car rows.
 */
internal sealed class ContentPlaceholders : ContentItem() {

    /**
     * Each entry is an object, so there is one instance per entry and they compare by identity.
     */
    object ALBUM : ContentPlaceholders()

    object BLOG_POST : ContentPlaceholders()

    object FORM : ContentPlaceholders()
}
