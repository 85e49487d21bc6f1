/*
 * Turns Retrofit call callbacks and Play services task failures into the result of a suspended
 * coroutine. A successful HTTP response resumes the coroutine with its body. A non-2xx response
 * resumes it with HttpException. A transport or task failure resumes it with that exception. Each
 * instance should resume its continuation at most once, because a second resume throws
 * IllegalStateException.
 */
package com.cysaria.android.push

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import com.google.android.gms.tasks.OnFailureListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ContinuationCallback(private val continuation: CancellableContinuation<Any?>) : OnFailureListener, Callback<Any?> {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // isSuccessful covers codes 200–299, and the body can still be null there, for example on
        // a 204 reply.
        if (response.isSuccessful) {
            continuation.resume(response.body())
        } else {
            // HttpException keeps the Response, so the caller can read the status code and error
            // body from the exception.
            continuation.resumeWithException(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        continuation.resumeWithException(e)
    }
}
