package com.cysaria.android.push

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.cysaria.domain.logic.AuthLogic
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import rx.Observable

/**
 * Registers the device's push token with the server for the signed-in user (AuthLogic skips a
 * guest and a token already registered). Enqueued at start and on a new token as unique work
 * "push_token_work".
 */
class PushTokenWorker(
    appContext: Context,
    params: WorkerParameters,
    val authLogic: AuthLogic,
    @JvmField val tokenStorage: PushUtils,
) : RxWorker(appContext, params) {

    /**
     * WorkManager does not retry work that returns Result.failure(). A token that fails to
     * register therefore stays unregistered until the work is enqueued again.
     */
    override fun createWork(): Single<Result> {
        // The RxJava 1 chain is bridged to the RxJava 3 Single by hand. Its toSingle() fails when
        // the chain emits no item or more than one.
        val updateTokenSingle = Observable.fromCallable(PushTokenCallable(this))
            .flatMap { token -> PushTokenUpdateFunction(this).invoke(token) as Observable<*> }
            .toSingle()
        // Errors are logged and turned into Result.failure(), so the returned Single never errors.
        return Single.create { emitter ->
            updateTokenSingle.subscribe(
                { emitter.onSuccess(Result.success()) },
                { error ->
                    AppLogger.logError(error, "Push token was not registered")
                    emitter.onSuccess(Result.failure())
                },
            )
        }
    }

    /**
     * The token of Firebase Messaging; a failed or cancelled request ends with its exception.
     */
    suspend fun fetchToken(): String = suspendCancellableCoroutine<Any?> { continuation ->
        val onToken = ContinuationResumer(continuation, 0)
        // A finished Task calls exactly one of these listeners, so the continuation is resumed
        // only once.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { onToken.invoke(it) }
            .addOnFailureListener(ContinuationCallback(continuation))
            .addOnCanceledListener(ResponseContinuationCallback(continuation))
    } as String
}
