/*
 * Pins UrlClassifier's type codes and its URL rebuilding. getUrlType is checked on site paths, on
 * other schemes and hosts, and on empty input; normalizeUrl is checked on site, relative and
 * foreign URLs.
 */
package app.ui2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlClassifierTest {

    private fun types(vararg urls: String?) = urls.map { UrlClassifier.getUrlType(it) }

    @Test
    fun sitePathsAreRoutedBySegments() {
        // Full site URLs, with or without www, are routed by their path just like relative ones.
        // Later segments decide the type, so an id and search under /my/messages give different
        // codes. The query's method value splits the two reception URLs.
        assertEquals(
            listOf(10, 19, 33, 11, 14, 12, 13, 20, 17, 28, 14),
            types(
                "/my/messages/11234",
                "https://www.autosite.example/my/messages",
                "/my/messages/search",
                "/u/blog/add",
                "/communities/1/blog/add",
                "https://autosite.example/cars/5/logbook/add",
                "/s/add",
                "/reception/logout.cshtml",
                "/reception?method=apple",
                "/reception?method=vk",
                "/",
            ),
        )
    }

    @Test
    fun otherSchemesAndHostsHaveTheirOwnTypes() {
        assertEquals(
            listOf(8, -1, 0, 2, 27, 6, 7, 25, 2, 27, 24, -1, -1),
            types(
                "autosite://modal",
                "autosite2://unknown",
                "https://other.example/page",
                "https://vk.com/share.php?url=x",
                "https://t.me/channel",
                "tel:+100",
                "mailto:a@b.example",
                "intent://scan#Intent;end",
                "tg://share?url=x",
                "tg://resolve?domain=x",
                "market://details?id=x",
                "",
                null,
            ),
        )
    }

    @Test
    fun foreignAndRelativeUrlsAreRebuiltOnTheSiteBase() {
        assertEquals("https://autosite.example/a", UrlClassifier.normalizeUrl("https://autosite.example/a"))
        assertEquals("https://www.autosite.example/a/b?q=1", UrlClassifier.normalizeUrl("/a/b?q=1"))
        // A foreign URL keeps only its path: its scheme, host, port and fragment give way to the
        // site's www base.
        assertEquals("https://www.autosite.example/x", UrlClassifier.normalizeUrl("http://other.example:81/x#top"))
    }
}
