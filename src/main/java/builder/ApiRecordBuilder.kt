package builder

import records.ApiRecord
import java.util.UUID

/**
 * Collects what DriveHttpLogInterceptor learns about one request and builds its ApiRecord. Any
 * value left unset gets a filler: empty text, -1 for the time and code, false for the flags.
 */
class ApiRecordBuilder {
    private var requestId: String? = null
    private var url: String? = null
    private var type: String? = null
    private var date: String? = null
    /**
     * When unset this becomes 0.0, unlike tookMs and httpCode, which become -1.
     */
    private var timestamp: Double? = null
    private var tookMs: Long? = null
    private var httpCode: Int? = null
    private var hasCookies: Boolean? = null
    private var exName: String? = null
    private var exMsg: String? = null
    /**
     * This is the only field that stays null in the record when unset.
     */
    private var resBody: String? = null
    private var authed: Boolean? = null

    /**
     * The HTTP method is kept as the record type.
     */
    fun setUrl(method: String, url: String) {
        // Unlike the with-setters this returns nothing, so it cannot be chained.
        this.type = method
        this.url = url
    }

    /**
     * Each setter overwrites the earlier value, so the last call wins.
     */
    fun withRequestId(requestId: String?) = apply { this.requestId = requestId }

    fun withDate(date: String?) = apply { this.date = date }

    fun withTimestamp(timestamp: Double) = apply { this.timestamp = timestamp }

    fun withTookMs(tookMs: Long) = apply { this.tookMs = tookMs }

    fun withHttpCode(httpCode: Int) = apply { this.httpCode = httpCode }

    fun withHasCookies(hasCookies: Boolean) = apply { this.hasCookies = hasCookies }

    fun withExName(exName: String?) = apply { this.exName = exName }

    fun withExMsg(exMsg: String?) = apply { this.exMsg = exMsg }

    fun withResBody(resBody: String?) = apply { this.resBody = resBody }

    fun withAuthed(authed: Boolean) = apply { this.authed = authed }

    /**
     * Each record gets a new random uuid.
     */
    fun build() = ApiRecord(
        uuid = UUID.randomUUID().toString(),
        requestId = requestId ?: "",
        url = url ?: "",
        type = type ?: "",
        date = date ?: "",
        timestamp = timestamp ?: 0.0,
        tookMs = tookMs ?: -1,
        httpCode = httpCode ?: -1,
        hasCookies = hasCookies ?: false,
        exName = exName ?: "",
        exMsg = exMsg ?: "",
        resBody = resBody,
        authed = authed ?: false,
    )
}
