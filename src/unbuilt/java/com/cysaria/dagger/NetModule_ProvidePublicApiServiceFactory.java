/*
 * Supplies a PublicService: each get call takes a value from retrofitProvider and passes it, with
 * the stored module, to the static providePublicApiService, which asks the module for the service
 * and checks it before returning it.
 */
package com.cysaria.dagger;

import cd.b_2;

import com.cysaria.domain.api.retrofit.PublicService;

import ed.a_2;

import retrofit2.o0_2;

import xe.d_2;

public final class NetModule_ProvidePublicApiServiceFactory
    implements b_2<PublicService> {
  private final NetModule module;

  private final a_2<o0_2> retrofitProvider;

  public NetModule_ProvidePublicApiServiceFactory(
      NetModule module, a_2<o0_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PublicService get() {
    return providePublicApiService(module, retrofitProvider.get());
  }

  public static NetModule_ProvidePublicApiServiceFactory create(
      NetModule module, a_2<o0_2> retrofitProvider) {
    return new NetModule_ProvidePublicApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance; get delegates here, so both paths share the same module
   * call and check.
   */
  public static PublicService providePublicApiService(NetModule instance, o0_2 retrofit) {
    PublicService service = instance.providePublicApiService(retrofit);
    // Rejects a null result from the module
    d_2.h(service);
    return service;
  }
}
