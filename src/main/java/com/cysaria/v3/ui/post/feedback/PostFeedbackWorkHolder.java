/*
 * Builds a PostFeedbackViewModel on each call from the per-post saved state, post type and car id,
 * plus publish logic and post limits taken from injected providers when create runs.
 */
package com.cysaria.v3.ui.post.feedback;

import androidx.lifecycle.SavedStateHandle;

import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase;

import javax.inject.Provider;

/**
 * Holds the providers of the feedback view model's dependencies and makes it for one post.
 */
public final class PostFeedbackWorkHolder {
    public final Provider<PublishLogic> publishLogicProvider;
    public final Provider<PostLimitsUseCase> postLimitsProvider;

    public PostFeedbackWorkHolder(Provider<PublishLogic> publishLogicProvider, Provider<PostLimitsUseCase> postLimitsProvider) {
        this.publishLogicProvider = publishLogicProvider;
        this.postLimitsProvider = postLimitsProvider;
    }

    public PostFeedbackViewModel create(SavedStateHandle savedState, int postType, long carId) {
        // Providers are asked on each call, so each view model receives whatever instances they
        // hand out at that time.
        return new PostFeedbackViewModel(savedState, postType, carId, publishLogicProvider.get(), postLimitsProvider.get());
    }
}
