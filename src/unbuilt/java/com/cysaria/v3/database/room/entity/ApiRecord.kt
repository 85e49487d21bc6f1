/*
 * Describes one logged API call (request id, URL, timing, HTTP code, error details and response
 * body) as an immutable value, with a nested Builder that gathers fields one setter at a time.
 * build() fills each unset field with a default and stamps a fresh random uuid. Because equals
 * compares every field including uuid, two records built from identical settings are still
 * unequal.
 */
package com.cysaria.v3.database.room.entity

import java.util.UUID

class ApiRecord(
        val uuid: String,

        val requestId: String,

        val url: String,

        val type: String,

        val date: String,

        val elapsed: Double,

        val tookMs: Long,

        val httpCode: Int,

        val hasCookies: Boolean,

        val exName: String?,

        val exMsg: String?,

        val resBody: String?,

        val authed: Boolean
) {

    /**
     * Compares every field; elapsed uses compareTo rather than == so that NaN matches NaN and 0.0
     * differs from -0.0, in step with the Double.hashCode used below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ApiRecord) {
            return uuid == other.uuid &&
                    requestId == other.requestId &&
                    url == other.url &&
                    type == other.type &&
                    date == other.date &&
                    elapsed.compareTo(other.elapsed) == 0 &&
                    tookMs == other.tookMs &&
                    httpCode == other.httpCode &&
                    hasCookies == other.hasCookies &&
                    exName == other.exName &&
                    exMsg == other.exMsg &&
                    resBody == other.resBody &&
                    authed == other.authed
        }
        return false
    }

    /**
     * Folds each field in the same order as equals with the usual 31 multiplier, letting Int
     * overflow wrap; booleans count as 1 or 0 and null strings as 0.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + elapsed.hashCode()
        result = 31 * result + tookMs.hashCode()
        result = 31 * result + httpCode
        result = 31 * result + (if (hasCookies) 1 else 0)
        result = 31 * result + (exName?.hashCode() ?: 0)
        result = 31 * result + (exMsg?.hashCode() ?: 0)
        result = 31 * result + (resBody?.hashCode() ?: 0)
        result = 31 * result + (if (authed) 1 else 0)
        return result
    }

    /**
     * Leaves uuid out, so records that differ only in uuid print alike.
     */
    override fun toString() = "ApiRecord(requestId='$requestId', url='$url'," +
            " type='$type', date='$date', date='$elapsed'," +
            " tookMs='$tookMs', httpCode=$httpCode," +
            " hasCookies=$hasCookies, exName=$exName, exMsg=$exMsg, resBody=$resBody, authed=$authed)"


    /**
     * Every field starts null. The setters return nothing, so calls cannot be chained, and a
     * repeated call overwrites the earlier value.
     */
    class Builder {
        private var requestId: String? = null
        private var url: String? = null
        private var type: String? = null
        private var date: String? = null
        private var elapsed: Double? = null
        private var tookMs: Long? = null
        private var httpCode: Int? = null
        private var hasCookies: Boolean? = null
        private var exName: String? = null
        private var exMsg: String? = null
        private var resBody: String? = null
        private var authed: Boolean? = null

        fun setRequestId(requestId: String?) {
            this.requestId = requestId
        }

        fun setUrl(url: String?) {
            this.url = url
        }

        fun setType(type: String?) {
            this.type = type
        }

        fun setDate(date: String?) {
            this.date = date
        }

        fun setElapsed(elapsed: Double?) {
            this.elapsed = elapsed
        }

        fun setTookMs(tookMs: Long?) {
            this.tookMs = tookMs
        }

        fun setHttpCode(httpCode: Int?) {
            this.httpCode = httpCode
        }

        fun setHasCookies(hasCookies: Boolean?) {
            this.hasCookies = hasCookies
        }

        fun setExName(exName: String?) {
            this.exName = exName
        }

        fun setExMsg(exMsg: String?) {
            this.exMsg = exMsg
        }

        fun setResBody(resBody: String?) {
            this.resBody = resBody
        }

        fun setAuthed(authed: Boolean?) {
            this.authed = authed
        }

        /**
         * Each call makes a new record with its own uuid. Unset strings become empty, elapsed
         * becomes 0.0, tookMs and httpCode become -1, and booleans become false; resBody alone
         * stays null.
         */
        fun build() = ApiRecord(
                uuid = UUID.randomUUID().toString(),
                requestId = requestId ?: "",
                url = url ?: "",
                type = type ?: "",
                date = date ?: "",
                elapsed = elapsed ?: 0.0,
                tookMs = tookMs ?: -1,
                httpCode = httpCode ?: -1,
                hasCookies = hasCookies ?: false,
                exName = exName ?: "",
                exMsg = exMsg ?: "",
                resBody = resBody,
                authed = authed ?: false
        )
    }
}
