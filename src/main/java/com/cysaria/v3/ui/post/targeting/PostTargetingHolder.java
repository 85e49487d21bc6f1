/*
 * Factory that builds the targeting view model for one post. It takes the saved state, post type
 * and car id from the caller, and its two domain dependencies from injected providers.
 */
package com.cysaria.v3.ui.post.targeting;

import androidx.lifecycle.SavedStateHandle;

import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase;

import javax.inject.Provider;

/**
 * Holds the providers of the targeting view model's dependencies and makes it for one post.
 */
public final class PostTargetingHolder {

    public final Provider<PublishLogic> publishLogicProvider;

    public final Provider<PostLimitsUseCase> postLimitsProvider;

    public PostTargetingHolder(Provider<PublishLogic> publishLogicProvider, Provider<PostLimitsUseCase> postLimitsProvider) {
        this.publishLogicProvider = publishLogicProvider;
        this.postLimitsProvider = postLimitsProvider;
    }

    public PostTargetingViewModel create(SavedStateHandle savedState, int postType, long carId) {
        // Both providers are asked on every create call. Whether view models share these instances
        // therefore depends on how the providers are scoped.
        return new PostTargetingViewModel(savedState, postType, carId, publishLogicProvider.get(), postLimitsProvider.get());
    }
}
