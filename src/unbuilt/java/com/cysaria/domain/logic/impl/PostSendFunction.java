/*
 * Serves two owners through one Function1. For the publish logic it passes a PostIdDto to
 * handlePostId. For a reply chat worker it builds an Observable from the worker's
 * chatLogic.sendAllObservable for the stored post id. The constructor used fixes the mode, and the
 * two constructors take index and postId in opposite orders.
 */
package com.cysaria.domain.logic.impl;

import com.cysaria.android.job.ReplyChatWorker;
import com.cysaria.domain.api.dto.response.PostIdDto;
import com.cysaria.v3.ui.post.body.InsertImageAction;

import kotlin.jvm.functions.Function1;
import rx.Observable;

public final class PostSendFunction implements Function1 {
    // 0: publish callback, 1: reply chat worker callback
    public final int mode;
    public final Object owner;
    public final long postId;
    public final int index;

    public PostSendFunction(ReplyChatWorker owner, long postId, int index) {
        this.mode = 1;
        this.owner = owner;
        this.postId = postId;
        this.index = index;
    }

    public PostSendFunction(PublishLogicImpl owner, int index, long postId) {
        this.mode = 0;
        this.owner = owner;
        this.index = index;
        this.postId = postId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return PublishLogicImpl.handlePostId((PublishLogicImpl) this.owner, this.index, this.postId, (PostIdDto) obj);
            default:
                // In worker mode the input is ignored. The stream runs an InsertImageAction for
                // each emitted item, then maps the items, and onErrorReturn turns any error into a
                // fallback item, so subscribers never receive an error signal.
                ReplyChatWorker replyChatWorker = (ReplyChatWorker) this.owner;
                Observable sendAllObservable = replyChatWorker.chatLogic.sendAllObservable(this.postId);
                InsertImageAction insertImageAction = new InsertImageAction(replyChatWorker, this.index, 1);
                Observable onErrorReturn = sendAllObservable.doOnNext(new CallbackAdapter(27, insertImageAction)).map(new CallbackAdapter(28, new com.vk.id.a_2(12))).onErrorReturn(new CallbackAdapter(29, new com.vk.id.a_2(13)));
                return onErrorReturn;
        }
    }
}
