/*
 * get picks a Mode from the declared result type and tells Retrofit to parse the body as an
 * ApiResponse of the right type. EnvelopeAdapter then wraps each Call in an EnvelopeCall. That
 * call forwards everything to the real call but runs unwrap on each response, both on the enqueue
 * path and in execute. Mode decides whether the caller receives the envelope, its response field
 * or Unit. A failure in unwrap reaches an async caller through onFailure and is thrown from
 * execute.
 */
package api

import com.cysaria.network.api.ApiBadGatewayException
import com.cysaria.network.api.ApiForbiddenException
import com.cysaria.network.api.ApiHttpException
import com.cysaria.network.api.ApiRequestTimeoutException
import com.cysaria.network.api.ApiResponse
import com.cysaria.network.api.ApiResponseException
import com.cysaria.network.api.ApiTooManyRequestsException
import com.google.gson.reflect.TypeToken
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads every API response as the ApiResponse envelope: the request id is taken from the
 * x-request-id header, an HTTP error or an error code in the envelope fails the call with a
 * network exception naming the request, and the payload is handed over. A call declared to
 * return ApiResponse gets the envelope itself; a String call is left to the raw body.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    /**
     * Returning null lets Retrofit try its next factory. Retrofit also asks for Call<T> when it
     * handles a suspend method, with T as the declared return type.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        // For Call<UpdateDto> this is UpdateDto.
        val resultType = getParameterUpperBound(0, returnType)
        val rawResult = getRawType(resultType)
        return when (rawResult) {
            // String calls go to another adapter and get the raw text from ApiConverterFactory,
            // with no envelope check.
            String::class.java -> null
            // The declared type, such as ApiResponse<InitResponse>, is already the envelope and is
            // parsed as it stands.
            ApiResponse::class.java -> EnvelopeAdapter(resultType, Mode.ENVELOPE)
            // A method with no return value, such as logout, still has its envelope parsed and
            // checked for an error code; the payload is dropped.
            Unit::class.java -> EnvelopeAdapter(TypeToken.getParameterized(ApiResponse::class.java, Any::class.java).type, Mode.UNIT)
            else -> EnvelopeAdapter(TypeToken.getParameterized(ApiResponse::class.java, resultType).type, Mode.PAYLOAD)
        }
    }

    private enum class Mode { ENVELOPE, PAYLOAD, UNIT }

    /**
     * responseType is what Retrofit hands to the converter to parse the body.
     */
    private class EnvelopeAdapter(private val responseType: Type, private val mode: Mode) :
        CallAdapter<ApiResponse<Any?>, Call<Any?>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<ApiResponse<Any?>>): Call<Any?> = EnvelopeCall(call, mode)
    }

    private class EnvelopeCall(private val delegate: Call<ApiResponse<Any?>>, private val mode: Mode) : Call<Any?> {

        override fun enqueue(callback: Callback<Any?>) {
            delegate.enqueue(object : Callback<ApiResponse<Any?>> {
                override fun onResponse(call: Call<ApiResponse<Any?>>, response: Response<ApiResponse<Any?>>) {
                    val result = try {
                        // Exceptions from unwrap go to onFailure with this EnvelopeCall, and the
                        // return keeps onResponse from being called as well.
                        Response.success(unwrap(response), response.raw())
                    } catch (e: Exception) {
                        callback.onFailure(this@EnvelopeCall, e)
                        return
                    }
                    callback.onResponse(this@EnvelopeCall, result)
                }

                override fun onFailure(call: Call<ApiResponse<Any?>>, t: Throwable) {
                    callback.onFailure(this@EnvelopeCall, t)
                }
            })
        }

        override fun execute(): Response<Any?> {
            val response = delegate.execute()
            // Here the exceptions from unwrap propagate to the caller of execute.
            return Response.success(unwrap(response), response.raw())
        }

        private fun unwrap(response: Response<ApiResponse<Any?>>): Any? {
            val raw = response.raw()
            val url = raw.request.url.toString()
            // A missing header gives an empty request id.
            val requestId = raw.headers["x-request-id"] ?: ""
            // Any non-2xx status fails before the body is read. 403, 408, 429 and 502 have their
            // own exception types, and any other status, such as 404, gives ApiHttpException with
            // that code.
            if (!response.isSuccessful) {
                throw when (raw.code) {
                    403 -> ApiForbiddenException(url, requestId, 403)
                    502 -> ApiBadGatewayException(url, requestId, 502)
                    408 -> ApiRequestTimeoutException(url, requestId, 408)
                    429 -> ApiTooManyRequestsException(url, requestId, 429)
                    else -> ApiHttpException(url, requestId, raw.code)
                }
            }
            // A successful status with no parsed body fails with code 100 and an empty error list.
            val envelope = response.body() ?: throw ApiResponseException(url, requestId, 100, emptyList())
            // Stored in the envelope so that ENVELOPE callers can read it.
            envelope.requestId = requestId
            // A 2xx response can still fail here: the envelope's own flag decides, and its
            // errorCode and error go into the exception.
            if (!envelope.isSuccessful) {
                throw ApiResponseException(url, requestId, envelope.errorCode, envelope.error)
            }
            return when (mode) {
                Mode.ENVELOPE -> envelope
                Mode.PAYLOAD -> envelope.response
                Mode.UNIT -> Unit
            }
        }

        override fun isExecuted(): Boolean = delegate.isExecuted

        override fun cancel() = delegate.cancel()

        override fun isCanceled(): Boolean = delegate.isCanceled

        /**
         * The copy wraps a cloned delegate, so it unwraps in the same mode.
         */
        override fun clone(): Call<Any?> = EnvelopeCall(delegate.clone(), mode)

        override fun request(): Request = delegate.request()

        override fun timeout(): Timeout = delegate.timeout()
    }
}
