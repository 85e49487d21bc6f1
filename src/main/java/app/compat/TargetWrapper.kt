package app.compat

import com.cysaria.web.WebFragment

/**
 * One untyped target serves every role; each method casts it to the type it needs, so a call
 * that does not match the held target throws ClassCastException.
 */
open class TargetWrapper(var target: Any?) {

    constructor() : this(null)

    /**
     * Only codes -8, -5 and -2 are reported; any other code returns without logging.
     */
    fun reportWebError(errorCode: Int, description: String) {
        val analytics = (target as WebFragment<*, *>).analytics
        val str = when (errorCode) {
            -8 -> "error_timeout"
            -5 -> "error_proxy_authentication"
            -2 -> "error_host_lookup"
            else -> return
        }
        analytics.track("webview_error", "type" to str)
    }
}
