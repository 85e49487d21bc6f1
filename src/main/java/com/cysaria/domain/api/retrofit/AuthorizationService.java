/*
 * Retrofit interface with a single POST call that sends a tracing request body and emits the raw
 * response wrapping an untyped BaseResponse.
 */
package com.cysaria.domain.api.retrofit;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.cysaria.domain.api.dto.request.TracingRequestDto;
import com.cysaria.domain.api.dto.response.BaseResponse;

import retrofit2.Response;

import rx.Observable;

public interface AuthorizationService {
    @POST("public/trace.cshtml")
    Observable<Response<BaseResponse<Object>>> sendTraceLogs(@Body TracingRequestDto request);
}
