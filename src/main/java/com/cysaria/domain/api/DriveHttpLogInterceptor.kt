/*
 * Wraps each OkHttp call to write a trace to the Logger at the verbosity chosen by Level, and to
 * build an ApiRecord that is passed to the HistoryLogger. intercept drives the whole flow: it logs
 * the request line, headers and JSON body, stamps the start time, proceeds, and then records
 * either the exception details or the response code, duration, request id and, optionally, the
 * response body. Passwords in request bodies and credential request headers are masked before they
 * are logged. saveRecord filters records and swallows its own errors, so history problems never
 * change what the call returns or throws.
 */
package com.cysaria.domain.api

import builder.ApiRecordBuilder
import com.cysaria.domain.api.DriveHttpLogInterceptor.HistoryLogger
import com.cysaria.domain.api.DriveHttpLogInterceptor.Level
import formatting.DateFormatter
import okhttp3.logging.HttpLoggingInterceptor.Logger
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.GzipSource
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import records.ApiRecord
import retrofit2.HttpException
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

/**
 * An OkHttp interceptor which logs request and response information and passes api records
 * to the [HistoryLogger].
 */
class DriveHttpLogInterceptor(
    private val historyLogger: HistoryLogger? = null,
    private val logger: Logger = Logger.DEFAULT,
    private val logResponseBody: Boolean = false,
    level: Level = Level.BODY
) : Interceptor {
    /**
     * Record dates are printed in UTC, and the US locale fixes day and month names to English
     * whatever the device locale is.
     */
    private val formatter =
        DateTimeFormat.forPattern("EEE, dd MMM yyyy HH:mm:ss z").withZone(DateTimeZone.UTC)
            .withLocale(Locale.US)

    /**
     * Matches form-style `password="..."&`; removePasswords replaces the whole match, trailing
     * ampersand included, with a masked value.
     */
    private val regex = Regex("password=\\\"(.*)\\\"&")

    /** Masks the string value of a JSON "password" field. */
    private val jsonRegex = Regex("(\"password\"\\s*:\\s*)\"(?:[^\"\\\\]|\\\\.)*\"")

    /**
     * Receives each finished ApiRecord, but only from saveRecord and only after its request-id and
     * URL checks pass.
     */
    interface HistoryLogger {
        fun log(useCase: ApiRecord)
    }

    enum class Level {
        /** No logs.  */
        NONE,

        /**
         * Logs request and response lines.
         *
         *
         * Example:
         * <blockquote><pre>`--> POST /greeting http/1.1 (3-byte body)<--> http/1.1 200 OK (22ms, 6-byte body)
    </pre></blockquote> *
         */
        BASIC,

        /**
         * Logs request and response lines and their respective headers.
         *
         *
         * Example:
         * <blockquote><pre>`--> POST /greeting http/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         * --> END POST
         * <--> http/1.1 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         * <-- END HTTP
    `</pre></blockquote> *
         */
        HEADERS,

        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         *
         *
         * Example:
         * <blockquote><pre>`--> POST /greeting http/1.1
         * Host: example.com
         * Content-Type: plain/text
         * Content-Length: 3
         *
         * Hi?
         * --> END POST
         * <--> http/1.1 200 OK (22ms)
         * Content-Type: plain/text
         * Content-Length: 6
         *
         * Hello!
         * <-- END HTTP
    `</pre></blockquote> *
         */
        BODY
    }

    private val logAnything: Boolean
    private val logHeaders: Boolean
    private val logBody: Boolean

    /**
     * Derived once from level: BODY implies headers, and anything except NONE sets logAnything.
     * For example, HEADERS gives logAnything=true, logHeaders=true and logBody=false.
     */
    init {
        logAnything = level != Level.NONE
        logBody = level == Level.BODY
        logHeaders = logBody || level == Level.HEADERS
    }

    /**
     * A missing header, identity or gzip all count as known. Any other value, such as "br",
     * returns true, and intercept then omits the request body.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
                && !contentEncoding.equals("gzip", ignoreCase = true))
    }

    private fun isInExclusion(url: String): Boolean {
        return url.contains("trace.cshtml")
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Samples at most 64 bytes and then at most 16 code points. copyTo leaves the source
            // buffer unread, so the caller can still read the full body afterwards.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo( /*out=*/prefix,  /*offset=*/0,  /*byteCount=*/byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint: Int = prefix.readUtf8CodePoint()
                // Tabs and newlines are control characters but also whitespace, so they pass; a
                // NUL byte makes the body count as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    private fun logRequestBody(requestBody: RequestBody) {
        val buffer = Buffer()
        requestBody.writeTo(buffer)

        var charset = UTF_8
        val contentType = requestBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(UTF_8)
        }

        // The blank line separates the headers from the body, matching the BODY example; a
        // non-plaintext body produces only this blank line.
        logger.log("")
        if (isPlaintext(buffer)) {
            val body: String =
                removePasswords(buffer.readString(buffer.size, charset))
            logger.log(body)
        }
    }

    private fun logRequestHeaders(request: Request, requestBody: RequestBody?) {
        // Request body headers are only present when installed as a network interceptor. Force
        // them to be included (when available) so there values are known.
        if (requestBody != null) {
            requestBody.contentType()?.let { logger.log("$HEADER_CONTENT_TYPE: $it") }
        }
        if (requestBody != null) {
            logger.log("$HEADER_CONTENT_LENGTH: ${requestBody.contentLength()}")
        }

        val headers = request.headers
        var i = 0
        val count = headers.size
        while (i < count) {
            val name = headers.name(i)
            // Skip headers from the request body as they are explicitly logged above.
            if (!HEADER_CONTENT_TYPE.equals(name, ignoreCase = true) &&
                !HEADER_CONTENT_LENGTH.equals(name, ignoreCase = true)
            ) {
                // For these three headers only the name is shown, and the value is replaced by
                // asterisks.
                val isSecret = name.equals("Cookie", ignoreCase = true) ||
                        name.equals("Authorization", ignoreCase = true) ||
                        name.equals("Proxy-Authorization", ignoreCase = true)
                logger.log(name + ": " + if (isSecret) "********" else headers.value(i))
            }
            i++
        }
    }

    /**
     * Logs the response body and returns it as a string, or `binary` if it is not plain text.
     */
    private fun logResponseBody(responseBody: ResponseBody, isEncodedBody: Boolean): String {
        val source = responseBody.source()
        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body. Everything below
        // reads clones or copies, so the response body stays readable for the caller.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        var buffer = source.buffer

        var gzippedLength: Long? = null
        if (isEncodedBody) {
            // The compressed size is captured before buffer is replaced by the decompressed copy,
            // so the END line can show both, for example "1200-byte, 300-gzipped-byte body".
            gzippedLength = buffer.size
            var gzippedResponseBody: GzipSource? = null
            try {
                gzippedResponseBody = GzipSource(buffer.clone())
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            } finally {
                // Closed in finally so the GzipSource is released even when decompression throws.
                gzippedResponseBody?.close()
            }
        }

        var charset = UTF_8
        val contentType = responseBody.contentType()
        if (contentType != null) {
            charset = contentType.charset(UTF_8)
        }

        if (!isPlaintext(buffer)) {
            if (logBody) {
                logger.log("\n<-- END HTTP (binary " + buffer.size + "-byte body omitted)")
            }
            // intercept stores this "binary" marker as the record's response body when history
            // capture is on.
            return "binary"
        }

        var body: String = ""
        // A declared length of 0 leaves body empty, while -1 (unknown length) is still read in
        // full from the buffered data.
        if (responseBody.contentLength() != 0L) {
            body = buffer.clone().readString(buffer.size, charset)
        }
        if (logBody && body.isNotEmpty()) {
            logger.log("\n" + body)
        }
        if (logBody) {
            if (gzippedLength != null) {
                logger.log(
                    "\n<-- END HTTP (" + buffer.size + "-byte, " + gzippedLength +
                            "-gzipped-byte body)"
                )
            } else {
                logger.log("\n<-- END HTTP (" + buffer.size + "-byte body)")
            }
        }
        return body
    }

    private fun logResponseHeaders(headers: Headers) {
        var i = 0
        val count = headers.size
        while (i < count) {
            logger.log(headers.name(i) + ": " + headers.value(i))
            i++
        }
    }

    /**
     * Applies the form-style pattern first and then the JSON one. For example, {"password" :
     * "a\"b"} becomes {"password" : "********"}, because $1 keeps the key, the colon and the
     * spacing.
     */
    private fun removePasswords(str: String): String {
        return str.replace(regex, "password=\"********\"").replace(jsonRegex, "\$1\"********\"")
    }

    /**
     * Runs on both the success and the failure paths of intercept. Records with an empty request
     * id, or a URL containing "trace.cshtml", are only logged and never reach historyLogger.
     */
    private fun saveRecord(record: ApiRecord) {
        try {
            if (logAnything) {
                logger.log("Saving api record: ${record.requestId}")
            }

            val requestId = record.requestId
            val url = record.url
            if (requestId.isEmpty()) {
                logger.log("Record is failed because of empty RequestId. ")
                return
            }
            if (isInExclusion(url)) {
                logger.log("Record is excluded by Url ($url)")
                return
            }
            historyLogger?.log(record)
        } catch (ex: Exception) {
            // Swallowed so that a failing history logger cannot break the HTTP call. On the
            // failure path, intercept still rethrows the original exception afterwards.
            logger.log("Saving history failed: ${ex.message}")
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // With logging off and no history logger there is nothing to record, so the call passes
        // straight through.
        if (!logAnything && historyLogger == null) {
            return chain.proceed(request)
        }

        // building a record
        val builder: ApiRecordBuilder = ApiRecordBuilder()
        val requestMethod = request.method
        val requestUrl = request.url
        builder.setUrl(requestMethod, requestUrl.toString())
        val headers = request.headers
        val cookie = headers["Cookie"]
        // Reads the request's Cookie header; an absent header gives false.
        builder.withAuthed(cookie?.contains(".AMET=") ?: false)
        val requestBody = request.body
        if (logAnything) {
            // For an application interceptor, OkHttp provides no connection, so the protocol is
            // simply left out of the start line.
            val protocol = chain.connection()?.protocol()?.name
            val contentLength = requestBody?.contentLength()
            // The byte count goes on the start line only when headers are not logged, because
            // logRequestHeaders prints Content-Length itself. At BASIC a 3-byte POST logs "-->
            // POST <url> (3-byte body)".
            val requestStartMessage = "--> $requestMethod $requestUrl${
                protocol?.let { " $it" } ?: ""
            }${if (!logHeaders && (contentLength != null)) " ($contentLength-byte body)" else ""}"
            logger.log(requestStartMessage)
        }
        if (logHeaders) {
            logRequestHeaders(request, requestBody)
            if (logBody && requestBody != null) {
                if (bodyHasUnknownEncoding(request.headers)) {
                    logger.log("--> END $requestMethod (encoded body omitted)")
                } else {
                    val contentType = requestBody.contentType()
                    // Only content types whose subtype contains "json" are printed. Other bodies
                    // get a placeholder line, but their length is still logged.
                    if (contentType != null && contentType.subtype.contains("json")) {
                        logRequestBody(requestBody)
                    } else {
                        logger.log("request body is not a json")
                    }
                    logger.log("--> END $requestMethod (${requestBody.contentLength()}-byte body)")
                }
            } else {
                logger.log("--> END $requestMethod")
            }
        }

        // The clock starts after request logging, so tookMs measures only the network round trip
        // and the rest of the chain.
        var startTime = DateTime()
        var startNs = startTime.millis
        builder.withDate(formatter?.print(startTime) ?: DateFormatter.DEFAULT.print(startTime))
        // Converts milliseconds to fractional seconds, for example 1500 ms becomes 1.5.
        builder.withTimestamp(startNs.toDouble() / 1000)

        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            // exception handler for history
            if (logAnything) {
                logger.log("<-- HTTP FAILED: $e")
            }
            // Records the duration, the exception class name, the HTTP code for a retrofit
            // HttpException and the message. It then saves the record and rethrows the same
            // exception, so callers still see the failure.
            builder.withTookMs(DateTime().millis - startNs)
            builder.withExName(e.javaClass.simpleName)
            if (e is HttpException) builder.withHttpCode(e.code())
            builder.withExMsg(e.localizedMessage)
            saveRecord(builder.build())
            throw e
        }

        // valid response
        val tookMs = DateTime().millis - startNs
        // the rest of the model will be set in the response.
        builder.withTookMs(tookMs)
        val httpCode = response.code
        builder.withHttpCode(httpCode)
        val cookies = headers["Cookie"]
        // The flag comes from the request's Cookie header captured before the call, not from the
        // response headers.
        builder.withHasCookies(cookies?.contains(".AMET=") ?: false)

        builder.withRequestId(response.header("X-Request-Id"))

        val responseBody = response.body
        if (logAnything) {
            val contentLength = responseBody!!.contentLength()
            // OkHttp reports -1 when the length is unknown, which is shown as "unknown-length".
            val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
            // An empty status message adds nothing, so the line does not get a double space.
            val segmentString = response.message.let { if (it.isEmpty()) "" else " $it" }
            logger.log(
                "<-- $httpCode$segmentString ${response.request.url}" +
                        " ( ${tookMs}ms" + (if (!logHeaders) ", $bodySize body" else "") + ")"
            )
        }

        if (logHeaders) {
            logResponseHeaders(response.headers)
        }
        // When history wants the response body, it is read even if logBody is false;
        // logResponseBody then only returns it without printing. Otherwise the body is read only
        // for logging.
        if (historyLogger != null && logResponseBody) {
            val isEncodedBody =
                "gzip".equals(response.header("Content-Encoding"), ignoreCase = true)
            responseBody?.let { builder.withResBody(logResponseBody(it, isEncodedBody)) }
        } else if (logBody) {
            val isEncodedBody =
                "gzip".equals(response.header("Content-Encoding"), ignoreCase = true)
            responseBody?.let { logResponseBody(it, isEncodedBody) }
        }
        if (historyLogger != null) {
            val record = builder.build()
            saveRecord(record)
        }
        return response
    }

    companion object {
        const val HEADER_CONTENT_TYPE: String = "Content-Type"
        const val HEADER_CONTENT_LENGTH: String = "Content-Length"
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
