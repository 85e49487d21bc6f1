/*
 * Supplies the OkHttpClient from NetModule.provideWebClient, which takes no arguments. get goes
 * through provideInstance to proxyProvideWebClient, which calls the module and throws on a null
 * client.
 */
package com.cysaria.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvideWebClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideWebClientFactory(NetModule module) {
    super();
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return NetModule_ProvideWebClientFactory.provideInstance(this.module);
  }

  /**
   * There are no providers to read here, so this is a direct pass-through to the module call.
   */
  public static OkHttpClient provideInstance(NetModule module) {
    return NetModule_ProvideWebClientFactory.proxyProvideWebClient(module);
  }

  public static NetModule_ProvideWebClientFactory create(NetModule module) {
    return new NetModule_ProvideWebClientFactory(module);
  }

  /**
   * Each call invokes provideWebClient again. A null result throws instead of being returned.
   */
  public static OkHttpClient proxyProvideWebClient(NetModule module) {
    return Preconditions.checkNotNull(module.provideWebClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
