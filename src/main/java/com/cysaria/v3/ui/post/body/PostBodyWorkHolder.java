/*
 * Builds a PostBodyViewModel on each call by combining the per-post arguments (saved state, post
 * type and car id) with dependencies drawn from injected providers at that moment.
 */
package com.cysaria.v3.ui.post.body;

import androidx.lifecycle.SavedStateHandle;

import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase;

import javax.inject.Provider;

/**
 * Holds the providers of the body view model's dependencies and makes it for one post.
 */
public final class PostBodyWorkHolder {
    public final Provider<PublishLogic> publishLogicProvider;
    public final Provider<PostLimitsUseCase> postLimitsProvider;

    public PostBodyWorkHolder(Provider<PublishLogic> publishLogicProvider, Provider<PostLimitsUseCase> postLimitsProvider) {
        this.publishLogicProvider = publishLogicProvider;
        this.postLimitsProvider = postLimitsProvider;
    }

    public PostBodyViewModel create(SavedStateHandle savedState, int postType, long carId) {
        // The providers are queried on every create call, so each view model gets whatever
        // instances the providers hand out at that time.
        return new PostBodyViewModel(savedState, postType, carId, publishLogicProvider.get(), postLimitsProvider.get());
    }
}
