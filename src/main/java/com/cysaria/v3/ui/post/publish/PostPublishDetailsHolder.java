package com.cysaria.v3.ui.post.publish;

import androidx.lifecycle.SavedStateHandle;

import com.cysaria.domain.logic.PublishLogic;

import javax.inject.Provider;

/**
 * Holds the publish logic's provider and makes the publish-details view model of one post.
 */
public final class PostPublishDetailsHolder {

    public final Provider<PublishLogic> publishLogicProvider;

    public PostPublishDetailsHolder(Provider<PublishLogic> publishLogicProvider) {
        this.publishLogicProvider = publishLogicProvider;
    }

    public PostPublishDetailsViewModel create(SavedStateHandle savedState, int postType, long carId) {
        return new PostPublishDetailsViewModel(savedState, postType, carId, publishLogicProvider.get());
    }
}
