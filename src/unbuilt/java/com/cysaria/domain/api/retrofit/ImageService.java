package com.cysaria.domain.api.retrofit;

import http.Body;
import http.POST;

import com.cysaria.domain.api.dto.response.BaseResponse;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;

import okhttp3.D_2;

import retrofit2.Response;

import rx.Observable;

/**
 * Sends the raw request body as given; the returned payload holds the uploaded photo id.
 */
public interface ImageService {

    @POST("uploadImage.cshtml")
    Observable<Response<BaseResponse<UploadedPhotoIdDto>>> uploadImage(@Body D_2 body);
}
