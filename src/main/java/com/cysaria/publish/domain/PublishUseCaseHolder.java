package com.cysaria.publish.domain;

import android.content.Context;

import javax.inject.Provider;

/**
 * Only holds the application context's provider, so it can be passed on as one object; makes the
 * publish-work trackers of the create screens.
 */
public final class PublishUseCaseHolder {
    public final Provider<Context> contextProvider;

    public PublishUseCaseHolder(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public PublishUseCase create(int type, long carId) {
        return new PublishUseCase(contextProvider.get(), type, carId);
    }
}
