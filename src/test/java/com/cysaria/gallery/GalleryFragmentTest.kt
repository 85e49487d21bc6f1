package com.cysaria.gallery

import android.content.ClipboardManager
import android.content.Context
import androidx.core.os.bundleOf
import com.cysaria.R
import com.cysaria.v3.url.CustomUrlFragment
import com.cysaria.web.WebHostActivity
import com.cysaria.web.WebTestApp
import jsbridge.JsInterface
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = WebTestApp::class)
class GalleryFragmentTest {

    // The pictures come from here, so loading them never leaves the machine.
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    private fun picture(name: String, description: String?) =
        """{"images":[{"url":"${server.url("/$name-s.jpg")}","w":200,"h":100},{"url":"${server.url("/$name-l.jpg")}","w":1600,"h":800}],"description":${description?.let { "\"$it\"" }}}"""

    @Test
    fun aPageOpensItsGalleryAtTheSelectedPictureAndCopiesItsLink() {
        val host = Robolectric.buildActivity(WebHostActivity::class.java).setup().get()
        val page = host.show(CustomUrlFragment().apply { arguments = bundleOf(CustomUrlFragment.ARG_URL to "https://www.autosite.example/b/1/") })
        ShadowLooper.idleMainLooper()

        // The page hands its gallery to the D2Gallery bridge.
        val bridge = shadowOf(page.binding!!.webView).getJavascriptInterface("D2Gallery") as JsInterface
        bridge.showGallery("""{"pictures":[${picture("a", null)},${picture("b", "Front <b>view</b>")},${picture("c", null)}],"selectedIndex":1}""")
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        val gallery = host.supportFragmentManager.findFragmentByTag("gallery") as GalleryFragment
        ShadowLooper.idleMainLooper()
        assertEquals("2 of 3", gallery.binding.toolbar.title.toString())
        assertEquals("Front view", gallery.binding.description.text.toString())
        assertEquals(1, gallery.binding.viewer.binding.viewPager.currentItem)

        gallery.binding.toolbar.menu.performIdentifierAction(R.id.menu_copy_url, 0)
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(server.url("/b-l.jpg").toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
