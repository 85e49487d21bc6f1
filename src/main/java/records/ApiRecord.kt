/*
 * Immutable data for one logged API request: its URL, type, timing, HTTP code, cookie and auth
 * flags, and any exception or response body.
 */
package records

data class ApiRecord(
    val uuid: String,
    val requestId: String,
    val url: String,
    val type: String,
    val date: String,
    val timestamp: Double,
    val tookMs: Long,
    val httpCode: Int,
    val hasCookies: Boolean,
    val exName: String?,
    val exMsg: String?,
    val resBody: String?,
    val authed: Boolean
) {

    override fun toString(): String {
        // uuid is left out of the string, and timestamp appears under a second date label.
        return "ApiRecord(requestId='$requestId', url='$url', type='$type', date='$date', " +
            "date='$timestamp', tookMs='$tookMs', httpCode=$httpCode, hasCookies=$hasCookies, " +
            "exName=$exName, exMsg=$exMsg, resBody=$resBody, authed=$authed)"
    }
}
