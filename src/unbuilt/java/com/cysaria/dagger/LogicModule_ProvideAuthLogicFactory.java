package com.cysaria.dagger;

import androidx.work.G_2;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.impl.AuthLogicImpl;

import factory.Factory;

import provider.Provider;

/**
 * Exposes the implementation as the AuthLogic interface; the implementation is fetched from its
 * provider on each get call.
 */
public final class LogicModule_ProvideAuthLogicFactory implements Factory<AuthLogic> {
  private final LogicModule module;

  private final Provider<AuthLogicImpl> implProvider;

  public LogicModule_ProvideAuthLogicFactory(LogicModule module,
      Provider<AuthLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static LogicModule_ProvideAuthLogicFactory create(LogicModule module,
      Provider<AuthLogicImpl> implProvider) {
    return new LogicModule_ProvideAuthLogicFactory(module, implProvider);
  }

  public static AuthLogic provideAuthLogic(LogicModule module, AuthLogicImpl impl) {
    AuthLogic instance = module.provideAuthLogic(impl);
    // Every value from the module goes through G_2.f before it is handed out.
    G_2.f(instance);
    return instance;
  }

  @Override
  public AuthLogic get() {
    return provideAuthLogic(module, implProvider.get());
  }
}
