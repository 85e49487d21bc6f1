/*
 * Yields UpdateLogic by handing an UpdateLogicImpl from implProvider to
 * LogicModule.provideUpdateLogic. The get method fetches the implementation on every call and
 * routes it through the static provideUpdateLogic, which null-checks the module's return value.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.domain.logic.impl.UpdateLogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideUpdateLogicFactory implements Factory<UpdateLogic> {
  private final LogicModule module;

  private final Provider<UpdateLogicImpl> implProvider;

  public LogicModule_ProvideUpdateLogicFactory(LogicModule module,
      Provider<UpdateLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static LogicModule_ProvideUpdateLogicFactory create(LogicModule module,
      Provider<UpdateLogicImpl> implProvider) {
    return new LogicModule_ProvideUpdateLogicFactory(module, implProvider);
  }

  /**
   * The module maps the concrete UpdateLogicImpl to the UpdateLogic it returns; this method only
   * adds the null check.
   */
  public static UpdateLogic provideUpdateLogic(LogicModule module, UpdateLogicImpl impl) {
    UpdateLogic instance = module.provideUpdateLogic(impl);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public UpdateLogic get() {
    // Nothing is cached, so each call reaches both implProvider and the module.
    return provideUpdateLogic(module, implProvider.get());
  }
}
