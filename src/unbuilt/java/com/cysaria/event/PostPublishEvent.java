/*
 * An event announcing a published post, carrying the post type and id. It can be built only
 * through create, which always passes result code 0, so isSuccess is true.
 */
package com.cysaria.event;

import com.cysaria.v3.mvp.model.PostTemplateModel;

public class PostPublishEvent extends PublishingBaseEvent {

    private final Long postId;

    @PostTemplateModel.PostType
    private final int postType;

    private PostPublishEvent(int resultCode, @PostTemplateModel.PostType int postType, Long postId) {
        super(resultCode);
        this.postType = postType;
        this.postId = postId;
    }

    public static PostPublishEvent create(
            @PostTemplateModel.PostType int postType,
            Long postId
    ) {
        // A null id becomes -1, so getPostId never returns null for an event made here.
        return new PostPublishEvent(0, postType, postId == null ? -1 : postId);
    }

    public Long getPostId() {
        return postId;
    }

    @PostTemplateModel.PostType
    public int getPostType() {
        return postType;
    }
}
