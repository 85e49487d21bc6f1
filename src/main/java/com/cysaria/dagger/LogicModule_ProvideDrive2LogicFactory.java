/*
 * Supplies Drive2Logic by feeding a Drive2LogicImpl from implProvider into
 * LogicModule.provideDrive2Logic. Every get call queries the provider, then goes through the
 * static provideDrive2Logic, which null-checks the module's return before handing it out.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.impl.Drive2LogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvideDrive2LogicFactory implements Factory<Drive2Logic> {
  private final LogicModule module;

  /**
   * Asked once per get call; any sharing of Drive2LogicImpl instances across calls comes from this
   * provider, not from the factory.
   */
  private final Provider<Drive2LogicImpl> implProvider;

  public LogicModule_ProvideDrive2LogicFactory(LogicModule module,
      Provider<Drive2LogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static LogicModule_ProvideDrive2LogicFactory create(LogicModule module,
      Provider<Drive2LogicImpl> implProvider) {
    return new LogicModule_ProvideDrive2LogicFactory(module, implProvider);
  }

  public static Drive2Logic provideDrive2Logic(LogicModule module, Drive2LogicImpl impl) {
    Drive2Logic instance = module.provideDrive2Logic(impl);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public Drive2Logic get() {
    return provideDrive2Logic(module, implProvider.get());
  }
}
