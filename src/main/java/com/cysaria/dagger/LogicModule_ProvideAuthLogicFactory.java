/*
 * Exposes the AuthLogic interface by passing an AuthLogicImpl from implProvider to
 * LogicModule.provideAuthLogic. Each get call asks implProvider for an instance and hands it to
 * the static provideAuthLogic, which null-checks what the module returns.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.impl.AuthLogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideAuthLogicFactory implements Factory<AuthLogic> {
  private final LogicModule module;

  /**
   * Source of the concrete implementation; the factory caches nothing, so whether repeated get
   * calls share one AuthLogicImpl depends on this provider.
   */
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
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public AuthLogic get() {
    return provideAuthLogic(module, implProvider.get());
  }
}
