package views

import com.cysaria.v3.mvp.core.ErrorCallback

/**
 * View of the web screen of a site URL (CustomUrlFragment).
 */
interface UrlWebView : ErrorCallback {
    val firstShowToolbar: Boolean

    fun stopLoading()

    /**
     * The caller passes the signed-in state for the reload.
     */
    fun reloadWithoutCache(isLogged: Boolean)

    fun resetWebView()

    fun isAllowedUrl(): Boolean
}
