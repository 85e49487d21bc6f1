/*
 * Builds a Drive2ApiImpl for a Dagger graph from four dependencies: an Android Context and the
 * authorization, user and image retrofit services. The constructor and create() only store
 * providers. get() resolves each one, casts it, and passes all four to newInstance, which calls
 * the Drive2ApiImpl constructor directly.
 */
package com.cysaria.domain.api;

import android.content.Context;

import com.cysaria.domain.api.retrofit.AuthorizationService;
import com.cysaria.domain.api.retrofit.ImageService;
import com.cysaria.domain.api.retrofit.UserService;

import dagger.internal.Factory;

import dagger.internal.Provider;

public final class Drive2ApiImpl_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider authorizationServiceProvider;
    private final Provider userServiceProvider;
    private final Provider imageServiceProvider;

    /**
     * All four dependencies share the Provider type. Keep the argument order (context,
     * authorization, user, image) in sync with create() and get(), because a swap compiles and
     * only fails at the casts.
     */
    public Drive2ApiImpl_Factory(Provider contextProvider, Provider authorizationServiceProvider, Provider userServiceProvider, Provider imageServiceProvider) {
        this.contextProvider = contextProvider;
        this.authorizationServiceProvider = authorizationServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.imageServiceProvider = imageServiceProvider;
    }

    public static Drive2ApiImpl_Factory create(Provider contextProvider, Provider authorizationServiceProvider, Provider userServiceProvider, Provider imageServiceProvider) {
        return new Drive2ApiImpl_Factory(contextProvider, authorizationServiceProvider, userServiceProvider, imageServiceProvider);
    }

    /**
     * Static entry point for callers that already hold the four dependencies. It adds no null
     * check, so null arguments reach the constructor as they are.
     */
    public static Drive2ApiImpl newInstance(Context context, AuthorizationService authorizationService, UserService userService, ImageService imageService) {
        return new Drive2ApiImpl(context, authorizationService, userService, imageService);
    }

    @Override
    public Drive2ApiImpl get() {
        // Each provider is asked once per call, left to right, and a new Drive2ApiImpl is
        // constructed every time.
        return newInstance((Context) this.contextProvider.get(), (AuthorizationService) this.authorizationServiceProvider.get(), (UserService) this.userServiceProvider.get(), (ImageService) this.imageServiceProvider.get());
    }
}
