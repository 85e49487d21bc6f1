package com.cysaria.dagger;

import androidx.work.G_2;

import factory.Factory;

import integration.RemoteConfig;

/**
 * Builds a RemoteConfig; each get call invokes the module method again, with no caching here.
 */
public final class IntegrationModule_ProvideRemoteConfigFactory implements Factory<RemoteConfig> {
  private final IntegrationModule module;

  public IntegrationModule_ProvideRemoteConfigFactory(IntegrationModule module) {
    this.module = module;
  }

  public static IntegrationModule_ProvideRemoteConfigFactory create(IntegrationModule module) {
    return new IntegrationModule_ProvideRemoteConfigFactory(module);
  }

  public static RemoteConfig provideRemoteConfig(IntegrationModule module) {
    RemoteConfig instance = module.provideRemoteConfig();
    // Every value from the module goes through G_2.f before it is handed out.
    G_2.f(instance);
    return instance;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(module);
  }
}
