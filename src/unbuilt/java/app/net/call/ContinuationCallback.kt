/*
 * Turns callbacks into a resumption of a PendingContinuation. A Retrofit Call's response or
 * failure resumes it with a value or an exception, and a finished Task resumes it with a value, an
 * exception or a cancellation.
 */
package app.net.call

import app.compat.ResultCallback
import app.compat.Task
import coroutine.PendingContinuation
import kotlin.KotlinNullPointerException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class ContinuationCallback(
    val continuation: PendingContinuation<Any?>
) : ResultCallback, Callback<Any>  {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // When response.a.e() holds, a non-null b resumes with success. A null b fails with a
        // KotlinNullPointerException that names the method taken from the request's Invocation
        // tag.
        if (response.a.e()) {
            response.b?.let {
                continuation.resumeWith(Result.success(it))
            } ?: run {
                // The !! throws if the request carries no Invocation tag.
                val invocation = Invocation::class.java.cast(call.request().e[Invocation::class.java])!!
                continuation.resumeWith(
                    Result.failure(
                        KotlinNullPointerException(
                            "Response from " +
                                    invocation.a.name +
                                    '.'.toString() +
                                    invocation.c.name +
                                    " was null but response body type was declared as non-null"
                        )
                    )
                )
            }
        } else {
            // Otherwise the whole response is wrapped in an HttpException.
            continuation.resumeWith(
                Result.failure(
                    HttpException(
                        response
                    )
                )
            )
        }
    }

    override fun onFailure(call: Call<Any>, e: Throwable) {
        continuation.resumeWith(Result.failure(e))
    }

    override fun onComplete(task: Task) {
        val e: Exception? = task.exception
        // An exception takes priority over the canceled flag, and cancellation passes a null
        // cause.
        if (e == null) {
            if (task.canceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(
                    Result.success(task.result)
                )
            }
        } else {
            continuation.resumeWith(Result.failure(e))
        }
    }
}
