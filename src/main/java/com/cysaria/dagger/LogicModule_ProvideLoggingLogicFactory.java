/*
 * Provides LoggingLogic by passing a LoggingLogicImpl obtained from implProvider to
 * LogicModule.provideLoggingLogic. The get method resolves the implementation on each call and
 * delegates to the static provideLoggingLogic, which null-checks the module's result and returns
 * it.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.LoggingLogic;
import com.cysaria.domain.logic.impl.LoggingLogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideLoggingLogicFactory implements Factory<LoggingLogic> {
  private final LogicModule module;

  private final Provider<LoggingLogicImpl> implProvider;

  public LogicModule_ProvideLoggingLogicFactory(LogicModule module,
      Provider<LoggingLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static LogicModule_ProvideLoggingLogicFactory create(LogicModule module,
      Provider<LoggingLogicImpl> implProvider) {
    return new LogicModule_ProvideLoggingLogicFactory(module, implProvider);
  }

  /**
   * Static, so a caller holding a LoggingLogicImpl can obtain the interface without building a
   * factory or a provider.
   */
  public static LoggingLogic provideLoggingLogic(LogicModule module, LoggingLogicImpl impl) {
    LoggingLogic instance = module.provideLoggingLogic(impl);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public LoggingLogic get() {
    // No result is stored, so two get calls make two module calls.
    return provideLoggingLogic(module, implProvider.get());
  }
}
