/*
 * Unlike ContinuationCallback, this resumes the coroutine with the whole Response whatever its
 * status code, so the caller must check the status itself. Network failures still resume with
 * their exception. A cancelled Play services task cancels the coroutine.
 */
package com.cysaria.android.push

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import com.google.android.gms.tasks.OnCanceledListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResponseContinuationCallback(private val continuation: CancellableContinuation<Any?>) : OnCanceledListener, Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        continuation.resumeWithException(e)
    }

    override fun onCanceled() {
        // Cancelling with a null cause makes the suspended caller see a CancellationException.
        continuation.cancel(null)
    }
}
