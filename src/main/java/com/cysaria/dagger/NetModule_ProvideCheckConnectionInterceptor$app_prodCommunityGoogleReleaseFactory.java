/*
 * Supplies a network.CheckConnectionInterceptor built by NetModule with no injected inputs. get
 * delegates to the static method whose name matches the module's, which throws if the module
 * returns null.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import network.CheckConnectionInterceptor;

import dagger.internal.Factory;

public final class NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory implements Factory<CheckConnectionInterceptor> {
    private final NetModule module;

    public NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory(
            NetModule module) {
        this.module = module;
    }

    @Override
    public CheckConnectionInterceptor get() {
        // Each call runs the module method again. The interceptor is shared between clients only
        // if the module, or whatever wraps this factory, reuses one instance.
        return provideCheckConnectionInterceptor$app_prodCommunityGoogleRelease(module);
    }

    public static NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory create(
            NetModule module) {
        return new NetModule_ProvideCheckConnectionInterceptor$app_prodCommunityGoogleReleaseFactory(module);
    }

    /**
     * The module result is passed to Preconditions.checkNotNullFromProvides before being returned. Renaming the module method
     * requires renaming this one too.
     */
    public static CheckConnectionInterceptor provideCheckConnectionInterceptor$app_prodCommunityGoogleRelease(
            NetModule instance) {
        CheckConnectionInterceptor checkConnectionInterceptor = instance.provideCheckConnectionInterceptor$app_prodCommunityGoogleRelease();
        Preconditions.checkNotNullFromProvides(checkConnectionInterceptor);
        return checkConnectionInterceptor;
    }
}
