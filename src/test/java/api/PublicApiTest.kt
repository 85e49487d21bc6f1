/*
 * Checks PublicApi, built with the app's call adapter and converter, against a MockWebServer.
 * Every queued reply carries the same request id header, and each call takes the next reply in
 * queue order. The tests read how the JSON envelope is unwrapped or turned into an error.
 */
package api

import com.cysaria.network.api.ApiResponseException
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class PublicApiTest {

    private val server = MockWebServer()

    private val api = Retrofit.Builder()
        .baseUrl(server.url("/v2.13/"))
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .addConverterFactory(ApiConverterFactory(Gson()))
        .build()
        .create(PublicApi::class.java)

    @After
    fun stop() = server.shutdown()

    private fun respond(body: String) =
        server.enqueue(MockResponse().setHeader("x-request-id", "req-1").setBody(body))

    @Test
    fun payloadIsUnwrappedAndTheEnvelopeKeepsTheRequestId() = runBlocking {
        // Only the contents of the response object reach the caller, and the call's path is
        // resolved against the base URL's path.
        respond("""{"response":{"carOfTheDay":{"name":"Volga","url":"/cars/1"}}}""")
        assertEquals("Volga", api.getCarOfTheDay().carOfTheDay?.name)
        assertEquals("/v2.13/carOfTheDay.cshtml", server.takeRequest().path)

        // A zero errorCode with a null response still succeeds, and the header's id ends up on the
        // returned envelope.
        respond("""{"errorCode":0,"response":null}""")
        assertEquals("req-1", api.fetchInit().requestId)

        respond("""{"response":{"sections":[{"caption":"Cars","items":[{"caption":"Mine"}]}]}}""")
        assertEquals("Mine", api.load().sections[0].items[0].caption)
    }

    @Test
    fun anErrorCodeInTheEnvelopeFailsTheCallWithItsReason() {
        // The first entry of the error array is null, yet firstError comes out as the text after
        // it.
        respond("""{"errorCode":1403,"error":[null,"Not allowed"]}""")
        val error = assertThrows(ApiResponseException::class.java) { runBlocking { api.getCarOfTheDay() } }
        assertEquals(1403, error.code)
        assertEquals("req-1", error.requestId)
        assertEquals("Not allowed", error.firstError)
    }
}
