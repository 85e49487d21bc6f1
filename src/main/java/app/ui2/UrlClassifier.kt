/*
 * Sorts URL strings into integer route codes and rewrites links so they point at the site's
 * server. getUrlType parses the string and branches on its scheme. Relative URLs and http(s) links
 * on the site host are classified by path in getRelativeUrlType, using the segment matchers
 * startsWithSegments and endsWithSegments. Other http(s) hosts are checked against the helpdesk,
 * Telegram, sign-in and share patterns. SITE_DOMAIN and normalizeUrl read the
 * NetModule.SERVER_URL_PROPERTY system property on every call, so a change to it affects later
 * calls.
 */
package app.ui2

import android.net.Uri
import androidx.core.net.toUri
import com.cysaria.dagger.NetModule
import logging.AppLogger

object UrlClassifier {
    /**
     * Regex.matches needs the whole input to match, so only the exact schemes http and https pass.
     */
    private val HTTP_SCHEME = Regex("https?")
    private val APP_SCHEME = Regex("autosite2?")
    // The site's host, and the host of the server the NetModule.SERVER_URL_PROPERTY setting names.
    private val SITE_DOMAIN get() = Regex("^(www\\.)?autosite\\.example$" +
        System.getProperty(NetModule.SERVER_URL_PROPERTY)?.toUri()?.host?.let { "|^" + Regex.escape(it) + "$" }.orEmpty())
    /**
     * Used only by isNotSiteHost, which tests it against the path of a URI that has no host, such
     * as a scheme-less string that starts with a www or test subdomain of the site.
     */
    private val SITE_SUBDOMAIN = Regex("[\\d\\w-]*\\.?(www|test.*)\\.autosite.example.*")
    private val HELPDESK_HOST = Regex("helpdesk.autosite.example")
    private val TELEGRAM_HOST = Regex("t\\.me")

    /**
     * Checks whether [source] ends with the segments of [ends].
     */
    private fun endsWithSegments(source: List<String>, ends: List<String>): Boolean {
        // An empty suffix matches every list.
        if (ends.isEmpty()) {
            return true
        }
        // Also keeps the index arithmetic below from going negative.
        if (ends.size > source.size) {
            return false
        }

        // The i-th item of the reversed suffix is compared with the i-th item from the end. For
        // example, [a, blog, add] against [blog, add] compares add with index 2 and blog with
        // index 1; both match, and 2 equals 2, so the result is true.
        return ends.reversed()
            .filterIndexed { i, s ->
                source[source.size - 1 - i] == s
            }
            .size == ends.size
    }

    /**
     * Checks whether [source] starts with the segments of [starts].
     */
    private fun startsWithSegments(source: List<String>, starts: List<String>): Boolean {
        // An empty prefix matches every list.
        if (starts.isEmpty()) {
            return true
        }
        if (starts.size > source.size) {
            return false
        }

        // Each prefix item must equal the source item at the same index; every match is counted
        // and the count must equal the prefix size.
        return starts
            .filterIndexed { i, s ->
                source[i] == s
            }
            .size == starts.size
    }

    /**
     * prepends the site base URL (with www) if URL is relative or from another domain
     * @param suffix URL or path
     * @return result URL
     */
    fun normalizeUrl(suffix: String): String {
        val uri = suffix.toUri()
        val scheme = uri.scheme
        val host = uri.host

        // An absolute http(s) link on the site host is returned as parsed, with its own scheme and
        // host kept.
        return if (uri.isAbsolute && scheme != null && HTTP_SCHEME.matches(scheme) && host != null && SITE_DOMAIN.matches(host)) {
            uri.toString()
        } else {
            // The scheme, host, port and fragment of the input are dropped; only the path segments
            // and query parameters carry over.
            // The site's server, unless the NetModule.SERVER_URL_PROPERTY setting names another one.
            val base = System.getProperty(NetModule.SERVER_URL_PROPERTY)?.trimEnd('/')?.plus('/') ?: "https://www.autosite.example/"
            val builder = base
                .toUri()
                .buildUpon()
            // The segments are decoded values, and appendPath encodes them again one by one. Empty
            // segments do not appear in pathSegments.
            uri.pathSegments.forEach { segment ->
                builder.appendPath(segment)
            }
            // getQueryParameter returns only the first value of a name, so repeated parameters
            // collapse: a=1&a=2 becomes a=1.
            uri.queryParameterNames.forEach { name ->
                builder.appendQueryParameter(name, uri.getQueryParameter(name))
            }
            builder
                .build()
                .toString()
        }
    }

    /**
     * Determines type of relative URL
     *
     * @param uri relative site URL aka /my/messages/11234
     * @return int type
     */
    private fun getRelativeUrlType(uri: Uri): Int {
        val path = uri.pathSegments

        if (path.isEmpty()) {
            // A URI with no path segments, such as the bare root, gets the same code as the
            // fallback at the end.
            return 14
        }

        // Tested first, so any path ending in search wins over the prefix rules:
        // my/messages/search gives 33, not 10.
        if (path.last() == "search") {
            return 33
        }

        if (startsWithSegments(path, listOf("my", "messages"))) {
            // A segment after messages, as in my/messages/11234, gives 10; my/messages alone gives
            // 19.
            return if (path.size > 2) {
                10
            } else {
                19
            }
        }

        // Matched before the method checks, so a logout path gives 20 whatever its query says.
        if (startsWithSegments(path, listOf("reception", "logout.cshtml"))) {
            return 20
        }

        if (startsWithSegments(path, listOf("my", "profile", "social-connect.cshtml")) && uri.queryParameterNames.contains("success")) {
            return 3
        }

        // The order matters. The method values email and apple give 17, vk gives 28, yandex gives
        // 29 and google gives 31. socialUserInfo counts only when no listed method matched, and
        // any other reception path gives 17.
        if (startsWithSegments(path, listOf("reception")) && uri.getQueryParameter("method") == "email") {
            return 17
        }

        if (startsWithSegments(path, listOf("reception")) && uri.getQueryParameter("method") == "apple") {
            return 17
        }

        if (startsWithSegments(path, listOf("reception")) && uri.getQueryParameter("method") == "vk") {
            return 28
        }

        if (startsWithSegments(path, listOf("reception")) && uri.getQueryParameter("method") == "yandex") {
            return 29
        }

        if (startsWithSegments(path, listOf("reception")) && uri.getQueryParameter("method") == "google") {
            return 31
        }

        if (startsWithSegments(
                path,
                listOf("reception")
            ) && uri.queryParameterNames.contains("socialUserInfo")
        ) {
            return 26
        }

        if (startsWithSegments(path, listOf("reception"))) {
            return 17
        }

        if (startsWithSegments(path, listOf("signup"))) {
            return 18
        }

        // communities anywhere in the path disables this rule. communities/x/blog/add then falls
        // through the later checks to 14.
        if (!path.contains("communities") && endsWithSegments(path, listOf("blog", "add"))) {
            return 11
        }

        if (endsWithSegments(path, listOf("logbook", "add"))) {
            return 12
        }

        if (endsWithSegments(path, listOf("s", "add"))) {
            return 13
        }

        // Any other path falls back to 14.
        return 14
    }

    /**
     * Classifies URL for routing
     *
     * @param urlString url to classify
     * @return type, or -1 if the URL is empty or not recognized
     */
    fun getUrlType(urlString: String?): Int {
        // Stays -1 when the input is null or empty, because the run block is then skipped.
        var res = -1

        urlString
            ?.takeIf { it.isNotEmpty() }
            ?.run {
                val url = this
                val uri = url.toUri()
                val scheme = uri.scheme
                val host = uri.host

                res = when {
                    // A relative URI has no scheme, so scheme-less host-like strings are also
                    // classified by path here.
                    uri.isRelative -> getRelativeUrlType(uri)

                    // Internal app link
                    scheme != null && APP_SCHEME.matches(scheme) -> {
                        // For the app schemes the host names the action: a host of modal gives 8.
                        // An unknown host gives -1.
                        when (uri.host) {
                            "gallery2" -> 5
                            "form-open" -> 22
                            "form-close" -> 23
                            "modal" -> 8
                            "modal-close" -> 9
                            "logout" -> 21
                            "track" -> 16
                            "login" -> 15
                            "themes" -> 32
                            else -> -1
                        }
                    }

                    scheme != null && HTTP_SCHEME.matches(scheme) -> {
                        when {
                            // Internal site link
                            host != null && SITE_DOMAIN.matches(host) -> getRelativeUrlType(uri)

                            // Helpdesk
                            host != null && HELPDESK_HOST.matches(host) -> 14

                            // Telegram
                            host != null && TELEGRAM_HOST.matches(host) -> 27

                            // Vkontakte one tap auth
                            HTTP_SCHEME.matches(scheme) && (uri.host == "id.vk.com" || uri.host == "id.vk.ru") && uri.getQueryParameter(
                                "client_id"
                            ) == "YOUR_VK_CLIENT_ID" -> 28

                            // Special type for yandex auth url
                            isYandexAuthUrl(uri) -> 29

                            // Yandex passport page that leads to the yandex auth url
                            HTTP_SCHEME.matches(scheme) && (uri.host == "passport.yandex.ru") && (
                                (uri.getQueryParameter("retpath")?.let { retpath ->
                                    val retUri = retpath.toUri()
                                    isYandexAuthUrl(retUri)
                                } == true) || (
                                    (uri.pathSegments.contains("redirect") && uri.getQueryParameter("url")
                                        ?.let { urlParam ->
                                            isYandexAuthUrl(urlParam.toUri())
                                        } == true))
                            ) -> 29

                            // Apple sign-in needs the authorize endpoint and a client_id that
                            // begins with the fixed prefix.
                            HTTP_SCHEME.matches(scheme) && uri.host == "appleid.apple.com" && (uri.lastPathSegment == "authorize") && (uri.getQueryParameter(
                                "client_id"
                            )?.startsWith("YOUR_APPLE_CLIENT_ID_PREFIX") == true) -> 30

                            // Google sign-in accepts any non-empty client_id on the auth endpoint.
                            HTTP_SCHEME.matches(scheme) && (uri.host == "accounts.google.com") && (uri.lastPathSegment == "auth") && (uri.getQueryParameter(
                                "client_id"
                            ).orEmpty().isNotEmpty()) -> 31

                            // Vkontakte share
                            isVkShareUrl(uri) -> 2
                            // OK share
                            isOkShareUrl(uri) -> 2

                            // Not internal link
                            isNotSiteHost(uri) -> 0

                            else -> -1
                        }
                    }

                    // The remaining schemes are matched exactly and case-sensitively. Any scheme
                    // not listed gives 24.
                    scheme == "mailto" -> 7

                    scheme == "tel" -> 6

                    scheme == "whatsapp" -> 2

                    scheme == "viber" -> 2

                    scheme == "tg" && uri.host == "share" -> 2

                    // it is like tg://resolve?domain=<channel> for opening telegram channel
                    scheme == "tg" -> 27

                    scheme == "intent" -> 25

                    else -> 24
                }
            }

        // Logs every result, including -1 for null or empty input.
        AppLogger.debug("getUrlType $urlString, type: $res")
        return res
    }

    /**
     * With a host, only SITE_DOMAIN decides. Without one, the path must match SITE_SUBDOMAIN, and
     * a null path counts as outside the site, so the result is true.
     */
    fun isNotSiteHost(uri: Uri): Boolean {
        val internal = if (uri.host != null) {
            SITE_DOMAIN.matches(uri.host.orEmpty())
        } else {
            uri.path?.let { SITE_SUBDOMAIN.matches(it) } == true
        }

        return !internal
    }

    /**
     * The host must end in .ok.ru after one word-character label, and some query parameter name
     * must contain shareUrl. A null scheme or host gives false.
     */
    private fun isOkShareUrl(uri: Uri): Boolean {
        return uri.scheme?.let { scheme ->
            HTTP_SCHEME.matches(scheme) && uri.host?.let { host ->
                // OK share
                Regex("\\w*\\.?\\.ok\\.ru").matches(host) && (uri.queryParameterNames.any {
                    Regex(".*shareUrl.*").matches(
                        it
                    )
                })
            } ?: false
        } ?: false
    }

    /**
     * The host must be vk.com or vkontakte.ru, optionally after one word-character label, and the
     * path must start with share.php.
     */
    private fun isVkShareUrl(uri: Uri): Boolean {
        return uri.scheme?.let { scheme ->
            // Vkontakte share
            HTTP_SCHEME.matches(scheme) && uri.host?.let { host ->
                // Vkontakte share
                Regex("\\w*\\.?(vkontakte\\.ru|vk\\.com)").matches(host) && startsWithSegments(
                    uri.pathSegments,
                    listOf("share.php")
                )
            } ?: false
        } ?: false
    }

    /**
     * Requires the oauth.yandex.ru host, an authorize last segment and a non-empty client_id. A
     * null scheme gives false.
     */
    private fun isYandexAuthUrl(uri: Uri): Boolean {
        return uri.scheme?.let { scheme ->
            HTTP_SCHEME.matches(scheme) && (uri.host == "oauth.yandex.ru") && (
                uri.lastPathSegment == "authorize") && !uri.getQueryParameter(
                "client_id"
            ).isNullOrEmpty()
        } ?: false
    }
}
