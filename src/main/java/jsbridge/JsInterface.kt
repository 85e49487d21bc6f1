package jsbridge

import android.webkit.JavascriptInterface

/**
 * The page's JavaScript bridge, added as "D2Gallery": a page hands over the JSON of a photo
 * gallery to show it in the app.
 */
class JsInterface(private val callback: (String) -> Unit) {

    /**
     * Only annotated methods are visible to the page's script. The call comes on the WebView's
     * bridge thread, not the main thread.
     */
    @JavascriptInterface
    fun showGallery(json: String) {
        callback(json)
    }
}
