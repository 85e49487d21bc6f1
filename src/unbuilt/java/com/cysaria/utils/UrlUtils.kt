/*
 * Sorts URL strings into integer type codes and builds share targets for them. getUrlType is the
 * main entry point. It checks in a fixed order: relative links, the site's custom schemes, other
 * non-HTTP schemes, site-domain HTTP links, then social OAuth and share pages. Relative and
 * site-domain links go through getPathType, which reads the path segments with the
 * startsWithSegments and endsWithSegments helpers. buildShareData turns a link into an app deep
 * link, a web fallback and a target package name. The object holds no mutable state, only
 * precompiled patterns and constants.
 */
package com.cysaria.utils

import android.net.Uri
import com.cysaria.v3.model.ShareData

object UrlUtils {
    /**
     * Matched with matches(), which needs the whole string to match, so only "http" or "https"
     * pass.
     */
    private val httpPattern = "https?".toRegex()
    /**
     * Matches the custom schemes "carsite" and "carsite2". The host of such a link is read as an
     * action name.
     */
    private val drivePattern = "carsite2?".toRegex()
    private val drive2DomainPattern = """[\d\w-]*\.?(www|test.*)\.carsite.example""".toRegex()
    /**
     * Same host pattern with any trailing text allowed. isExternalUri uses it on the path of
     * scheme-less input, where the domain sits in the path because there is no host.
     */
    private val drive2DomainPathPattern = (drive2DomainPattern.pattern + ".*").toRegex()
    /**
     * Codes returned by getUrlType. -1 is used throughout for an unclassified link.
     */
    private const val TYPE_OBJECT_EXTERNAL = 0
    private const val TYPE_ACTION_VIDEO = 1
    private const val TYPE_SHARING = 2
    private const val TYPE_PROFILE_MY = 3
    private const val TYPE_ACTION_GALLERY = 4
    private const val TYPE_ACTION_GALLERY2 = 5
    private const val TYPE_ACTION_CALL = 6
    private const val TYPE_ACTION_EMAIL = 7
    private const val TYPE_ACTION_MODAL = 8
    private const val TYPE_ACTION_MODAL_CLOSE = 9
    private const val TYPE_INTERNAL_CHATS = 10
    private const val TYPE_INTERNAL_ADD_BLOGS = 11
    private const val TYPE_INTERNAL_ADD_LOGBOOKS = 12
    private const val TYPE_INTERNAL_ADD_SOCIAL = 13
    private const val TYPE_INTERNAL_OBJECT = 14
    private const val TYPE_OBJECT_OAUTH_EMAIL = 15
    private const val TYPE_OBJECT_OAUTH_VK = 16
    private const val TYPE_OBJECT_OAUTH_FB = 17
    private const val TYPE_ACTION_SIGNUP = 18
    private const val TYPE_ACTION_TRACK = 19
    private const val TYPE_INTERNAL_AUTH = 20
    private const val TYPE_INTERNAL_AUTH_REG = 21
    private const val TYPE_INTERNAL_MY_MESSAGES = 22
    private const val TYPE_ACTION_LOGOUT = 23
    private const val TYPE_FORM_OPEN = 24
    private const val TYPE_FORM_CLOSE = 25

    /**
     * An HTTP(S) authorize page on oauth.vk.com that also carries this fixed client_id.
     */
    private val Uri.isVkOauthUri: Boolean
        get() = scheme?.matches(httpPattern) == true
                && host == "oauth.vk.com"
                && lastPathSegment == "authorize"
                && getQueryParameter("client_id") == "<VK_CLIENT_ID>"

    private val Uri.isFacebookOauthUri: Boolean
        get() = scheme?.matches(httpPattern) == true
                && host?.matches("""\w*\.?facebook\.com""".toRegex()) == true
                && pathSegments.endsWithSegments(listOf("dialog", "oauth"))

    /**
     * Needs at least one query parameter whose name contains "shareUrl".
     */
    private val Uri.isOkShareUri: Boolean
        get() = scheme?.matches(httpPattern) == true
                && host?.matches("""\w*\.?\.ok\.ru""".toRegex()) == true
                && queryParameterNames.any { queryName -> queryName.matches(".*shareUrl.*".toRegex()) }

    private val Uri.isVkShareUri: Boolean
        get() = scheme?.matches(httpPattern) == true
                && host?.matches("""\w*\.?(vkontakte\.ru|vk\.com)""".toRegex()) == true
                && pathSegments.startsWithSegments(listOf("share.php"))

    private val Uri.isFacebookSharerUri: Boolean
        get() = scheme?.matches(httpPattern) == true
                && host?.matches("""\w*\.?facebook\.com""".toRegex()) == true
                && pathSegments.startsWithSegments(listOf("sharer"))

    /**
     * Maps the action host of a custom-scheme link to its type. An unknown host gives -1.
     */
    private fun Uri.getHostActionType() = when (host) {
        "video" -> TYPE_ACTION_VIDEO
        "gallery" -> TYPE_ACTION_GALLERY
        "gallery2" -> TYPE_ACTION_GALLERY2
        "modal" -> TYPE_ACTION_MODAL
        "modal-close" -> TYPE_ACTION_MODAL_CLOSE
        "signup" -> TYPE_ACTION_SIGNUP
        "track" -> TYPE_ACTION_TRACK
        "form-open" -> TYPE_FORM_OPEN
        "form-close" -> TYPE_FORM_CLOSE
        else -> -1
    }

    /**
     * Used by getUrlType only for schemes other than http or https.
     */
    private fun Uri.getSchemeType() = when (scheme) {
        "tel" -> TYPE_ACTION_CALL
        "mailto" -> TYPE_ACTION_EMAIL
        "tg", "viber", "whatsapp" -> TYPE_SHARING
        else -> -1
    }

    /**
     * Branch order matters. "reception/logout.cshtml" and the reception "method" values are tested
     * before the bare "reception" prefix. For example, /my/messages/42 gives TYPE_INTERNAL_CHATS
     * and /my/messages gives TYPE_INTERNAL_MY_MESSAGES. /communities/x/blog/add skips the blog
     * case and falls through to TYPE_INTERNAL_OBJECT.
     */
    private fun Uri.getPathType(): Int {
        val segments = pathSegments
        return when {
            segments.isEmpty() -> TYPE_INTERNAL_OBJECT
            segments.startsWithSegments(listOf("my", "messages")) -> if (segments.size > 2) TYPE_INTERNAL_CHATS else TYPE_INTERNAL_MY_MESSAGES
            segments.startsWithSegments(listOf("reception", "logout.cshtml")) -> TYPE_ACTION_LOGOUT
            segments.startsWithSegments(listOf("my", "profile", "social-connect.cshtml")) && queryParameterNames.contains("success") -> TYPE_PROFILE_MY
            segments.startsWithSegments(listOf("reception")) && getQueryParameter("method") == "email" -> TYPE_OBJECT_OAUTH_EMAIL
            segments.startsWithSegments(listOf("reception")) && getQueryParameter("method") == "fb" -> TYPE_OBJECT_OAUTH_FB
            segments.startsWithSegments(listOf("reception")) && getQueryParameter("method") == "vk" -> TYPE_OBJECT_OAUTH_VK
            segments.startsWithSegments(listOf("reception")) -> TYPE_INTERNAL_AUTH
            segments.startsWithSegments(listOf("signup")) -> TYPE_INTERNAL_AUTH_REG
            "communities" !in segments && segments.endsWithSegments(listOf("blog", "add")) -> TYPE_INTERNAL_ADD_BLOGS
            segments.endsWithSegments(listOf("logbook", "add")) -> TYPE_INTERNAL_ADD_LOGBOOKS
            segments.endsWithSegments(listOf("s", "add")) -> TYPE_INTERNAL_ADD_SOCIAL
            else -> TYPE_INTERNAL_OBJECT
        }
    }

    // True when every element of seq equals the element at the same position from the start of this list
    private fun List<String>.startsWithSegments(seq: List<String>): Boolean {
        if (seq.isEmpty()) return true
        if (seq.size > size) return false
        // Counts positions that match and compares the count to seq.size. ["my","messages","7"]
        // against ["my","messages"] counts 2, so the result is true.
        return seq.foldIndexed(0) { i, acc, s ->
            when (this[i]) {
                s -> acc + 1
                else -> acc
            }
        } == seq.size
    }

    // True when the last elements of this list equal seq, compared from the end
    private fun List<String>.endsWithSegments(seq: List<String>): Boolean {
        if (seq.isEmpty()) return true
        if (seq.size > size) return false
        // Walks seq backwards against the list tail. ["u","blog","add"] against ["blog","add"]
        // compares "add" to index 2 and "blog" to index 1, counts 2, so the result is true.
        return seq.asReversed().foldIndexed(0) { i, acc, s ->
            when (this[size - 1 - i]) {
                s -> acc + 1
                else -> acc
            }
        } == seq.size
    }

    /**
     * youtube.com/watch?v=abc gives "abc", and youtu.be/abc gives "abc". Otherwise it takes the
     * last path segment, or "" when there is none.
     */
    private fun Uri.getYoutubeVideoId() = when {
        host == "youtube.com" && lastPathSegment == "watch" -> getQueryParameter("v") ?: ""
        host == "youtu.be" -> lastPathSegment ?: ""
        else -> lastPathSegment ?: ""
    }

    // Checks the host against the site domain, or the path when there is no host
    fun isExternalUri(uri: Uri): Boolean = (uri.host?.matches(drive2DomainPattern)
            ?: uri.path?.matches(drive2DomainPathPattern))?.not()
            ?: true

    fun buildShareData(url: String): ShareData {
        val sourceUri = Uri.parse(url).let {
            when (it.getHostActionType()) {
                // A missing "url" parameter keeps the action link itself as the target.
                TYPE_ACTION_VIDEO -> it.getQueryParameter("url")?.let { target -> Uri.parse(target) } ?: it
                else -> it
            }
        }
        return ShareData(
            appUri = buildAppUri(sourceUri),
            webUri = buildWebUri(sourceUri),
            appPackage = getTargetPackage(sourceUri),
            fallbackWebUrl = url
        )
    }

    /**
     * The first matching branch wins. null means no specific app is targeted.
     */
    private fun getTargetPackage(source: Uri): String? = when {
        source.isFacebookSharerUri -> "com.facebook.katana"
        source.isVkShareUri -> "com.vkontakte.android"
        source.isOkShareUri -> "ru.ok.android"
        source.scheme == "tg" -> "org.telegram.messenger"
        source.scheme == "whatsapp" -> "com.whatsapp"
        source.scheme == "viber" -> "com.viber.voip"
        source.host?.matches("youtube.com|youtu.be".toRegex()) ?: false -> "com.google.android.youtube"
        else -> null
    }

    private fun buildAppUri(source: Uri): Uri? {
        return when {
            source.scheme == "tg" -> source
            source.scheme == "whatsapp" -> source
            source.scheme == "viber" -> source
            // The YouTube host must match the whole pattern, so a host with a subdomain prefix
            // falls through to null.
            source.host?.matches("youtube.com|youtu.be".toRegex()) ?: false -> Uri.parse("vnd.youtube://" + source.getYoutubeVideoId())
            else -> null
        }
    }

    private fun buildWebUri(source: Uri): Uri {
        return try {
            when {
                source.host?.matches("youtube.com|youtu.be".toRegex()) ?: false -> Uri.parse("http://www.youtube.com/watch?v=" + source.getYoutubeVideoId())
                // getQueryParameter throws UnsupportedOperationException on a non-hierarchical
                // URI. The catch below rethrows it with the source URI added to the message.
                source.scheme == "tg" -> Uri.parse("https://telegram.me/share/url?url=" + source.getQueryParameter("url") + "&text=" + source.getQueryParameter("text"))
                source.scheme == "whatsapp" -> Uri.parse("https://web.whatsapp.com/send?text=" + source.getQueryParameter("text"))
                else -> source
            }
        } catch (e: UnsupportedOperationException) {
            throw UnsupportedOperationException(e.message + ". source Uri: " + source)
        }
    }

    fun joinUrl(host: String, suffix: String?): String {
        val suffixUri = Uri.parse(suffix ?: "")
        return if (suffixUri.isAbsolute
                && suffixUri.scheme?.matches(httpPattern) == true
                && suffixUri.host?.matches(drive2DomainPattern) == true)
            suffixUri.toString()
        else
            Uri.parse(host).buildUpon()
                    .apply {
                        // Only path segments and query parameters are copied, so a fragment in the
                        // suffix is dropped. getQueryParameter keeps just the first value of a
                        // repeated name.
                        suffixUri.pathSegments.forEach { appendPath(it) }
                        suffixUri.queryParameterNames.forEach { appendQueryParameter(it, suffixUri.getQueryParameter(it)) }
                    }
                    .build()
                    .toString()
    }

    fun getUrlType(url: String?): Int {
        LogHelper.logDebug("UrlUtils", "get type for $url")
        if (url.isNullOrEmpty()) return -1
        val uri = Uri.parse(url)
        return when {
            // A relative string such as "/my/messages" is classified by its path alone, like a
            // site-domain link.
            uri.isRelative -> uri.getPathType()
            uri.scheme?.matches(drivePattern) ?: false -> uri.getHostActionType()
            // Any scheme that is neither custom nor HTTP(S), such as tel or mailto, is resolved by
            // getSchemeType.
            uri.scheme?.matches(httpPattern) != true -> uri.getSchemeType()
            uri.host?.matches(drive2DomainPattern) == true -> uri.getPathType()
            uri.isVkOauthUri -> TYPE_OBJECT_OAUTH_VK
            uri.isFacebookOauthUri -> TYPE_OBJECT_OAUTH_FB
            uri.isFacebookSharerUri || uri.isVkShareUri || uri.isOkShareUri -> TYPE_SHARING
            // An HTTP(S) link whose host is off the site domain and matched none of the checks
            // above is external.
            isExternalUri(uri) -> TYPE_OBJECT_EXTERNAL
            else -> -1
        }
    }


    /**
     * True only for an absolute carsite or carsite2 link whose host is "track".
     */
    fun isTrackUrl(url: String): Boolean = with(Uri.parse(url)) {
        isAbsolute && scheme?.matches(drivePattern) ?: false && host == "track"
    }

    /**
     * Auth, OAuth and external links give false. Every other code, including -1 for an empty or
     * unclassified URL, gives true.
     */
    fun isInAppUrl(url: String): Boolean = when (getUrlType(url)) {
        TYPE_INTERNAL_AUTH,
        TYPE_OBJECT_OAUTH_EMAIL,
        TYPE_OBJECT_OAUTH_VK,
        TYPE_OBJECT_OAUTH_FB,
        TYPE_OBJECT_EXTERNAL -> false
        else -> true
    }
}
