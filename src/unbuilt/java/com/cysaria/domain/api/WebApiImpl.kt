/*
 * Downloads the app's store listing page as a string through OkHttp, wrapped in an RxJava Single.
 * A successful response with a body emits its text; other outcomes end in Drive2HttpException with
 * a negative code.
 */
package com.cysaria.domain.api

import com.cysaria.domain.api.retrofit.WebApi

import okhttp3.OkHttpClient
import okhttp3.Request

import rx.Single

/**
 * Extra API requests to endpoints not handled by Drive2 API
 */
class WebApiImpl(
        private val client: OkHttpClient
) : WebApi {
    /**
     * Each getter call builds a new Single; nothing runs until subscription, and every
     * subscription fetches the page again.
     */
    override val applicationPage: Single<String>
        get() = Single
                .create<String> { subscriber ->
                    val request = Request.Builder()
                            .url("https://play.google.com/store/apps/details?id=com.cysaria")
                            .get()
                            .build()
                    // execute() is synchronous, so the request runs on whichever thread
                    // subscribes.
                    val response = client
                            .newCall(request)
                            .execute()
                    if (response.isSuccessful) {
                        val result = response.body()?.string()
                        // -2 marks a successful status with no body.
                        if (result == null) {
                            subscriber.onError(Drive2HttpException(-2, "Empty response body"))
                        } else {
                            subscriber.onSuccess(result)
                        }
                    } else {
                        // -1 covers any non-2xx status; the actual HTTP code is not passed on.
                        subscriber.onError(Drive2HttpException(-1, "Can't load page"))
                    }
                }
}
