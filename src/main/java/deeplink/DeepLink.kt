package deeplink

/**
 * Where a site link opened from outside the app leads.
 */
sealed class DeepLink

/** The site's root. */
object EmptyLink : DeepLink()

/** A chat with the user [userId] (my/messages/<id>). */
class ChatLink(val userId: String) : DeepLink()

/** Any other page of the site. */
class WebLink(val url: String) : DeepLink()
