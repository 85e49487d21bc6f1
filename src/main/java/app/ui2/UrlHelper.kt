package app.ui2

import android.net.Uri
import androidx.core.net.toUri

/**
 * Where a share link of a page leads: the app's own link ([appUri], when the link is one), the
 * app's package, the web page to open without the app, and the text to share.
 */
class ShareTarget(
    val appUri: Uri?,
    val packageName: String?,
    val webUri: Uri,
    val text: String?,
)

object UrlHelper {

    /**
     * The share target of a share link (the link types 1 and 2 of UrlClassifier): the messengers'
     * own links (whatsapp, viber, tg) open their app; the VK and OK share pages are shared to their
     * app with the shared URL as the text. Null for any other link.
     */
    fun getShareTarget(url: String): ShareTarget? {
        val uri = url.toUri()
        // A string without a scheme parses with a null scheme and gets no target.
        return when (uri.scheme) {
            "whatsapp" -> {
                val text = uri.getQueryParameter("text")
                ShareTarget(uri, "com.whatsapp", web("https://api.whatsapp.com/send", "text" to text), text)
            }
            "viber" -> {
                val text = uri.getQueryParameter("text")
                ShareTarget(uri, "com.viber.voip", web("https://invite.viber.com/", "text" to text), text)
            }
            "tg" -> {
                val link = uri.getQueryParameter("url")
                val text = uri.getQueryParameter("text")
                // The text comes first, then the link, with a space between and missing parts
                // dropped: text "hi" and url "x" give "hi x".
                ShareTarget(uri, "org.telegram.messenger", web("https://t.me/share/url", "url" to link, "text" to text), listOfNotNull(text, link).joinToString(" "))
            }
            "http", "https" -> {
                val host = uri.host.orEmpty()
                when {
                    // This is a suffix match, so subdomains of these hosts match too.
                    host.endsWith("vk.com") || host.endsWith("vkontakte.ru") ->
                        ShareTarget(null, "com.vkontakte.android", uri, uri.getQueryParameter("url"))
                    // The first parameter whose name contains shareUrl holds the link, or null
                    // when there is none.
                    host.endsWith("ok.ru") ->
                        ShareTarget(null, "ru.ok.android", uri, uri.queryParameterNames.firstOrNull { it.contains("shareUrl") }?.let { uri.getQueryParameter(it) })
                    else -> null
                }
            }
            else -> null
        }
    }

    private fun web(base: String, vararg params: Pair<String, String?>): Uri =
        base.toUri().buildUpon().apply {
            // Null values are skipped, so the web link carries only the parameters that are
            // present.
            params.forEach { (name, value) -> if (value != null) appendQueryParameter(name, value) }
        }.build()
}
