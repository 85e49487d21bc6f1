/*
 * A ContentItem for one car post; the adapter displays only its name.
 */
package app.ixvanix

internal data class CarPostContentItem(
    val id: Long,
    val name: String
) : ContentItem()
