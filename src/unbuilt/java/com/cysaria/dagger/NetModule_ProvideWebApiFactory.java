/*
 * Supplies a WebApi from NetModule.provideWebApi, given an OkHttpClient. get calls
 * provideInstance, which reads the client provider once and passes the client to
 * proxyProvideWebApi. That method calls the module and throws if the module returns null. Nothing
 * is stored between calls.
 */
package com.cysaria.dagger;

import com.cysaria.domain.api.retrofit.WebApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideWebApiFactory implements Factory<WebApi> {
  private final NetModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideWebApiFactory(NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    super();
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WebApi get() {
    return NetModule_ProvideWebApiFactory.provideInstance(this.module, this.okHttpClientProvider);
  }

  /**
   * The client provider is read anew on each call, and its value goes straight to the module.
   */
  public static WebApi provideInstance(NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return NetModule_ProvideWebApiFactory.proxyProvideWebApi(module, okHttpClientProvider.get());
  }

  public static NetModule_ProvideWebApiFactory create(NetModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideWebApiFactory(module, okHttpClientProvider);
  }

  /**
   * A null WebApi from the module becomes a NullPointerException with the message below.
   */
  public static WebApi proxyProvideWebApi(NetModule module, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(module.provideWebApi(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
