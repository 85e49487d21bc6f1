/*
 * Supplies an HttpLoggingInterceptor from the module method whose name carries the
 * $app_prodCommunityGoogleRelease suffix; it takes no injected inputs. get calls the static method
 * of the same name, which throws if the module returns null. The app, image and public
 * OkHttpClient factories each take a Provider of this type.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;

public final class NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory implements Factory<HttpLoggingInterceptor> {
    private final NetModule module;

    public NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory(
            NetModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // The module is called on every get; this class keeps no instance.
        return provideHttpLoggingInterceptor$app_prodCommunityGoogleRelease(module);
    }

    public static NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory create(
            NetModule module) {
        return new NetModule_ProvideHttpLoggingInterceptor$app_prodCommunityGoogleReleaseFactory(module);
    }

    /**
     * Returns the module's interceptor after passing it to Preconditions.checkNotNullFromProvides.
     */
    public static HttpLoggingInterceptor provideHttpLoggingInterceptor$app_prodCommunityGoogleRelease(
            NetModule instance) {
        HttpLoggingInterceptor httpLoggingInterceptor = instance.provideHttpLoggingInterceptor$app_prodCommunityGoogleRelease();
        Preconditions.checkNotNullFromProvides(httpLoggingInterceptor);
        return httpLoggingInterceptor;
    }
}
