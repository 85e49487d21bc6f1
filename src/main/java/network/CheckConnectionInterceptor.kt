package network

import com.cysaria.network.NoInternetException
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns the failures of a device without a network into NoInternetException: the site's host
 * can't be resolved, or no route leads to it. Other failures pass unchanged.
 */
class CheckConnectionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        try {
            // Only the call down the chain is guarded. A failure while reading the body, after
            // this returns, is not converted.
            chain.proceed(chain.request())
        } catch (e: UnknownHostException) {
            throw NoInternetException(e)
        } catch (e: NoRouteToHostException) {
            throw NoInternetException(e)
        }
}
