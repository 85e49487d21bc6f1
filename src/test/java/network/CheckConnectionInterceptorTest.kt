/*
 * Checks that CheckConnectionInterceptor turns a failed host lookup into NoInternetException. The
 * client's DNS throws UnknownHostException for every host, so no connection is ever opened.
 */
package network

import com.cysaria.network.NoInternetException
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertThrows
import org.junit.Test

class CheckConnectionInterceptorTest {

    @Test
    fun anUnresolvableHostMeansNoInternet() {
        val client = OkHttpClient.Builder()
            .dns(object : Dns {
                override fun lookup(hostname: String): List<InetAddress> = throw UnknownHostException(hostname)
            })
            .addInterceptor(CheckConnectionInterceptor())
            .build()

        assertThrows(NoInternetException::class.java) {
            // The host is never contacted, because the lookup fails first.
            client.newCall(Request.Builder().url("https://api.carcommunity.example/").build()).execute()
        }
    }
}
