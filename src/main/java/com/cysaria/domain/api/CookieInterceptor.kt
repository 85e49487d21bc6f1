/*
 * Adds client headers to each outgoing request, including the stored cookies, then passes it down
 * the chain. Responses with codes 200 through 399 have their Set-Cookie values parsed and saved
 * back to the same cookie store, so later requests send them. A 401 instead triggers clearing the
 * stored auth. The response itself is returned unchanged.
 */
package com.cysaria.domain.api

import app.cookies.AppCookieManager
import app.network.NetworkConfig
import headers.SetCookieParser
import com.cysaria.v3.auth.domain.ClearAuthUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.TreeMap

class CookieInterceptor(
    private val networkConfig: NetworkConfig,
    private val appCookieManager: AppCookieManager,
    private val clearAuth: ClearAuthUseCase,
) : Interceptor {

    private val dateFormat =
        DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.header(
            "User-Agent",
            networkConfig.deviceInfo
        )

        // Cookies with an empty value are dropped, and the rest are joined with "; " using each
        // cookie's nameValue.
        val cookieHeader = appCookieManager.store.cookies
            .filterValues { it.value.isNotEmpty() }
            .values
            .joinToString("; ") { it.nameValue }

        requestBuilder.header("Cookie", cookieHeader)

        // The pattern prints 'Z' literally, so the zone is forced to UTC to make that suffix
        // correct.
        requestBuilder.header(
            "X-Client-Request-Timestamp",
            dateFormat.withZone(DateTimeZone.UTC).print(DateTime())
        )

        requestBuilder.header("Accept", "application/json")

        val response = chain.proceed(requestBuilder.build())

        if (response.code in 200..399) {
            // Names are lowercased and the map ignores case, so repeated headers with the same
            // name collect into one list.
            val headers = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

            for (i in 0 until response.headers.size) {
                val name = response.headers.name(i).lowercase(Locale.US)
                val values = headers.getOrPut(name) { ArrayList(2) }
                values.add(response.headers.value(i))
            }

            val singleValues = headers
                .filterKeys { it.equals(SET_COOKIE_HEADER, ignoreCase = true) }

            // Values for which the parser returns null are dropped.
            val cookies = singleValues.values
                .flatten()
                .mapNotNull { SetCookieParser.parse(it) }

            appCookieManager.saveCookies(cookies)
        }

        if (response.code == 401) {
            // Blocks the calling thread until the stored auth is cleared
            runBlocking { clearAuth.execute() }
        }

        return response
    }

    companion object {
        private const val SET_COOKIE_HEADER = "set-cookie"
    }
}
