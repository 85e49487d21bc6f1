/*
 * Yields a RemoteConfig from IntegrationModule without other dependencies. The get method forwards
 * to the static provideRemoteConfig, which calls the module and null-checks the result on every
 * request.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.cysaria.android.integration.RemoteConfig;

public final class IntegrationModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  /**
   * The only state, held for the factory's lifetime and reused by each get call.
   */
  private final IntegrationModule module;

  public IntegrationModule_ProvideRemoteConfigFactory(IntegrationModule module) {
    this.module = module;
  }

  public static IntegrationModule_ProvideRemoteConfigFactory create(IntegrationModule module) {
    return new IntegrationModule_ProvideRemoteConfigFactory(module);
  }

  /**
   * Callable without a factory instance when only the module is available.
   */
  public static RemoteConfig provideRemoteConfig(IntegrationModule module) {
    RemoteConfig instance = module.provideRemoteConfig();
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(module);
  }
}
