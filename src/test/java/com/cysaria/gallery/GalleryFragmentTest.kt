/*
 * Opens a CustomUrlActivity page and calls its D2Gallery JavaScript bridge directly with a
 * three-picture gallery, selecting the second picture. It then checks that the GalleryFragment
 * shown under the tag "gallery" starts at that picture, shows its description and copies the
 * picture's link.
 */
package com.cysaria.gallery

import android.content.ClipboardManager
import android.content.Context
import com.cysaria.R
import com.cysaria.v3.url.CustomUrlActivity
import com.cysaria.v3.url.CustomUrlFragment
import jsbridge.JsInterface
import com.cysaria.web.OnStandInServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    // The pictures come from the stand-in server too, so loading them never leaves the machine.
    @get:Rule val site = OnStandInServer()

    /**
     * Each picture has a 200-wide and a 1600-wide image on the site. A null description becomes
     * the JSON literal null, and any other description is put in quotes without escaping.
     */
    private fun picture(name: String, description: String?) =
        """{"images":[{"url":"${site.url}$name-s.jpg","w":200,"h":100},{"url":"${site.url}$name-l.jpg","w":1600,"h":800}],"description":${description?.let { "\"$it\"" }}}"""

    @Test
    fun aPageOpensItsGalleryAtTheSelectedPictureAndCopiesItsLink() {
        val intent = CustomUrlActivity.createCustomUrlIntent(RuntimeEnvironment.getApplication(), "https://www.autosite.example/b/1/")
        // setup() moves the activity through its lifecycle to resumed; the idle that follows lets
        // the page fragment be added.
        val host = Robolectric.buildActivity(CustomUrlActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val page = host.supportFragmentManager.fragments.filterIsInstance<CustomUrlFragment>().single()

        // The page hands its gallery to the D2Gallery bridge.
        val bridge = shadowOf(page.binding!!.webView).getJavascriptInterface("D2Gallery") as JsInterface
        bridge.showGallery("""{"pictures":[${picture("a", null)},${picture("b", "Front <b>view</b>")},${picture("c", null)}],"selectedIndex":1}""")
        // Waits, then drains the main looper, so whatever the bridge call posted has run before
        // the gallery fragment is looked up.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        val gallery = host.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment
        ShadowLooper.idleMainLooper()
        // selectedIndex 1 is shown one-based, out of the three pictures.
        assertEquals("2 of 3", gallery.binding.toolbar.title.toString())
        // The HTML tags in "Front <b>view</b>" are dropped from the displayed text.
        assertEquals("Front view", gallery.binding.description.text.toString())
        assertEquals(1, gallery.binding.viewer.binding.viewPager.currentItem)

        gallery.binding.toolbar.menu.performIdentifierAction(R.id.menu_copy_url, 0)
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied link is picture b's 1600-wide image, not the 200-wide one.
        assertEquals(site.url + "b-l.jpg", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
