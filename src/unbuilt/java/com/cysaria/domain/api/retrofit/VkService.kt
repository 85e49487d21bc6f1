/*
 * Retrofit interface that trades an authorization code and client credentials for login data
 * through a GET to access_token.
 */
package com.cysaria.domain.api.retrofit

import com.cysaria.domain.api.dto.response.SocialLoginDataDto
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface VkService {

    /**
     * All four values go out as query parameters, and the result is emitted through an RxJava 1
     * Observable.
     */
    @GET("access_token")
    fun getToken(
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String,
        @Query("redirect_uri") redirectUri: String,
        @Query("code") code: String
    ): Observable<SocialLoginDataDto>
}
