/*
 * A Glide module that turns off manifest module parsing and registers an OkHttp-based URL loader
 * factory, whose client comes from a builder first passed through enableTls12.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.cysaria.domain.api.Tls12SocketFactory;

import integration.OkHttpUrlLoaderFactory;

import module.AppGlideModule;

import okhttp3.OkHttpClient;

public final class GlideDrive2Module extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The builder is handed to enableTls12 before the client is built, so the client is
        // created from whatever that call returns.
        OkHttpClient.Builder builder = Tls12SocketFactory.Companion.enableTls12(new OkHttpClient.Builder());
        OkHttpClient client = new OkHttpClient(builder);
        registry.l(new OkHttpUrlLoaderFactory(client));
    }
}
