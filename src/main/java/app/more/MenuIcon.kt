/*
 * Holds the icon for a More menu row. MoreMenuViewHolder uses url as the image source, kind to
 * choose the crop shape and canTint to decide whether to tint.
 */
package app.more

data class MenuIcon(
    val name: String?,
    val url: String?,
    val kind: String?,
    val canTint: Boolean,
) {
    // Hash and text follow the order name, url, canTint, kind
    override fun hashCode(): Int {
        // Each null field adds 0, and the running result is multiplied by 31 before the next field
        // is added.
        var result = name?.hashCode() ?: 0
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + canTint.hashCode()
        result = result * 31 + (kind?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Icon(name=$name, url=$url, canTint=$canTint, kind=$kind)"
}
