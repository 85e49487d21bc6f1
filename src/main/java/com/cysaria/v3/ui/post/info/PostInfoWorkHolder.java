/*
 * Serves as the PostInfoViewModel.Factory, building one info view model per call from per-post
 * arguments (saved state, post type and car id) and from dependencies taken from injected
 * providers.
 */
package com.cysaria.v3.ui.post.info;

import androidx.lifecycle.SavedStateHandle;

import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.ui.post.domain.PostLimitsUseCase;

import javax.inject.Provider;

/**
 * Holds the providers of the info view model's dependencies and makes it for one post.
 */
public final class PostInfoWorkHolder implements PostInfoViewModel.Factory {
    public final Provider<PublishLogic> publishLogicProvider;
    public final Provider<UpdateLogic> updateLogicProvider;
    /**
     * Unlike the body and feedback holders, the info step also needs update logic, so a third
     * provider is held here.
     */
    public final Provider<PostLimitsUseCase> postLimitsProvider;

    public PostInfoWorkHolder(Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider,
            Provider<PostLimitsUseCase> postLimitsProvider) {
        this.publishLogicProvider = publishLogicProvider;
        this.updateLogicProvider = updateLogicProvider;
        this.postLimitsProvider = postLimitsProvider;
    }

    @Override
    public PostInfoViewModel create(SavedStateHandle savedState, int postType, long carId) {
        // All three providers are queried on every call, so each view model gets the instances
        // they hand out at that moment.
        return new PostInfoViewModel(savedState, postType, carId, publishLogicProvider.get(), updateLogicProvider.get(),
                postLimitsProvider.get());
    }
}
