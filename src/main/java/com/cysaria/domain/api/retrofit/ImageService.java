/*
 * Retrofit interface that posts a prebuilt OkHttp request body for an image upload and emits the
 * raw response wrapping the uploaded photo id.
 */
package com.cysaria.domain.api.retrofit;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.cysaria.domain.api.dto.response.BaseResponse;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;

import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;

public interface ImageService {

    @POST("uploadImage.cshtml")
    Observable<Response<BaseResponse<UploadedPhotoIdDto>>> uploadImage(@Body RequestBody body);
}
