package com.cysaria.domain.api.retrofit;

import com.cysaria.domain.api.dto.request.CreatePostDto;
import com.cysaria.domain.api.dto.request.TracingRequestDto;
import com.cysaria.domain.api.dto.request.UpdatePushTokenRequest;
import com.cysaria.domain.api.dto.response.ContactsResponseDto;
import com.cysaria.domain.api.dto.response.MessagesResponseDto;
import com.cysaria.domain.api.dto.response.PostIdDto;
import com.cysaria.domain.api.dto.response.SnapAlbumDto;
import com.cysaria.domain.api.dto.response.SnapDto;
import com.cysaria.domain.api.dto.response.UploadedPhotoIdDto;
import com.cysaria.domain.api.dto.response.UserResponseDto;
import com.cysaria.v3.model.SendingMessage;
import com.cysaria.v3.model.SnapModel;

import java.io.File;
import java.util.List;

import kotlin.Pair;

import rx.Observable;

/**
 * The app's calls to the site API. Each call emits the unwrapped payload, or fails with a
 * network exception that says which request failed.
 */
public interface Drive2Api {

    Observable<Object> blockUser(long blockedUserId, boolean block);

    /**
     * chatStateObservable passes a null contactId and reads only the partner and its status.
     */
    Observable<MessagesResponseDto> canSendMessages(long userId, Long contactId);

    Observable<Object> clearMessages(long userId);

    Observable<SnapAlbumDto> createNewAlbum(String title, boolean togglePrivate);

    Observable<PostIdDto> createPost(CreatePostDto createPostDto);

    Observable<SnapDto> createSnap(SnapModel snap);

    Observable<ContactsResponseDto> getChats();

    /**
     * Messages newer than messageId, or the latest ones when messageId is null.
     */
    Observable<MessagesResponseDto> getLatestMessages(long partnerId, Long messageId);

    /**
     * Messages older than messageId. hasMore tells whether even older ones remain.
     */
    Observable<MessagesResponseDto> getOlderMessages(long partnerId, Long messageId);

    Observable<UserResponseDto> getUserById(long userId);

    Observable<Boolean> hideChat(long userId);

    /**
     * Emits the client id of the sent message.
     */
    Observable<String> sendMessage(SendingMessage message);

    /**
     * Emits the ids of the trace events that were delivered.
     */
    Observable<List<String>> sendTraceLogs(TracingRequestDto body);

    /**
     * ChatLogicImpl.sendMessage calls this send once the message is ready, and gives an image
     * message its uploaded photo first.
     */
    Observable<Boolean> updatePushToken(UpdatePushTokenRequest dto);

    /**
     * Uploads the photos one by one, in order; emits (local path, server id) pairs.
     */
    Observable<List<Pair<String, String>>> uploadImages(String imageType, List<String> chosenPhotos, boolean ignoreExif);

    /**
     * This overload takes a path and an ignoreExif flag. ChatLogicImpl passes false for chat
     * photos.
     */
    Observable<UploadedPhotoIdDto> uploadImage(String imagePath, String imageType, boolean ignoreExif);

    /**
     * This overload takes a file and has no ignoreExif flag.
     */
    Observable<UploadedPhotoIdDto> uploadImage(File file, String imageType);
}
