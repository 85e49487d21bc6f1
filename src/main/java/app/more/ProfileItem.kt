/*
 * Holds the profile row of the More list: optional link, names, avatar URL and the tint for the
 * placeholder.
 */
package app.more

data class ProfileItem(
    val url: String?,
    val name: String?,
    val nickname: String,
    val avatarUrl: String?,
    val thumbnailColor: Int,
): MoreItem() {
    override fun toString(): String =
        "Profile(url=$url, name=$name, nickname=$nickname, avatarUrl=$avatarUrl, thumbnailColor=$thumbnailColor)"
}
