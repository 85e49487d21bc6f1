/*
 * Retrofit interface for the user-side API: snaps and albums, posts, messages, push token, user
 * lookup, contacts and blocking. Each call returns an RxJava Observable of the raw Retrofit
 * Response, so callers can check the HTTP status before unwrapping the BaseResponse envelope and
 * its typed payload.
 */
package com.cysaria.domain.api.retrofit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.cysaria.domain.api.dto.request.BlockUserRequest;
import com.cysaria.domain.api.dto.request.CreatePostDto;
import com.cysaria.domain.api.dto.request.CreateSnapAlbumRequest;
import com.cysaria.domain.api.dto.request.CreateSnapRequest;
import com.cysaria.domain.api.dto.request.GetMessagesRequest;
import com.cysaria.domain.api.dto.request.NewMessageRequest;
import com.cysaria.domain.api.dto.request.PartnerIdRequest;
import com.cysaria.domain.api.dto.request.UpdatePushTokenRequest;
import com.cysaria.domain.api.dto.request.UserIdDto;
import com.cysaria.domain.api.dto.response.BaseResponse;
import com.cysaria.domain.api.dto.response.ContactsResponseDto;
import com.cysaria.domain.api.dto.response.MessagesResponseDto;
import com.cysaria.domain.api.dto.response.PostIdDto;
import com.cysaria.domain.api.dto.response.SnapAlbumDto;
import com.cysaria.domain.api.dto.response.SnapDto;
import com.cysaria.domain.api.dto.response.UserResponseDto;

import retrofit2.Response;

import rx.Observable;

public interface UserService {

    @POST("createSnapAlbum.cshtml")
    Observable<Response<BaseResponse<SnapAlbumDto>>> createSnapAlbum(@Body CreateSnapAlbumRequest snap);

    @POST("createSnap.cshtml")
    Observable<Response<BaseResponse<SnapDto>>> createSnap(@Body CreateSnapRequest snap);

    @POST("createPost.cshtml")
    Observable<Response<BaseResponse<PostIdDto>>> createPost(@Body CreatePostDto post);

    /**
     * Same path and method as sendMessage; the two calls differ only in the body they post.
     */
    @POST("messages.cshtml")
    Observable<Response<BaseResponse<MessagesResponseDto>>> messages(
            @Body GetMessagesRequest data
    );

    /**
     * Replies with an untyped payload, so callers can rely only on the envelope's error fields.
     */
    @POST("push.cshtml")
    Observable<Response<BaseResponse<Object>>> push(
            @Body UpdatePushTokenRequest data
    );

    @POST("user.cshtml")
    Observable<Response<BaseResponse<UserResponseDto>>> getUser(
            @Body UserIdDto userId
    );

    /**
     * Takes the same PartnerIdRequest body as clearMessages; only the path differs.
     */
    @POST("hideContact.cshtml")
    Observable<Response<BaseResponse<Object>>> hideContact(
            @Body PartnerIdRequest data
    );

    @POST("clearMessageHistory.cshtml")
    Observable<Response<BaseResponse<Object>>> clearMessages(
            @Body PartnerIdRequest data
    );

    /**
     * Posts the user id together with its blocked flag; the reply payload is untyped.
     */
    @POST("blocklist.cshtml")
    Observable<Response<BaseResponse<Object>>> blockUser(
            @Body BlockUserRequest data
    );

    /**
     * The only GET call in this interface; it takes no parameters.
     */
    @GET("contacts.cshtml")
    Observable<Response<BaseResponse<ContactsResponseDto>>> contacts();

    @POST("messages.cshtml")
    Observable<Response<BaseResponse<MessagesResponseDto>>> sendMessage(@Body NewMessageRequest request);
}
