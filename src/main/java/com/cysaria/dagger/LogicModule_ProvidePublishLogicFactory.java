/*
 * Produces PublishLogic from a PublishLogicImpl that implProvider supplies, via
 * LogicModule.providePublishLogic. Each get call fetches the implementation, then hands it to the
 * static providePublishLogic, which null-checks what the module returns before returning it.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.impl.PublishLogicImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogicModule_ProvidePublishLogicFactory implements Factory<PublishLogic> {
  private final LogicModule module;

  /**
   * Consulted on every get call; whether one PublishLogicImpl is reused depends on this provider,
   * because the factory keeps nothing.
   */
  private final Provider<PublishLogicImpl> implProvider;

  public LogicModule_ProvidePublishLogicFactory(LogicModule module,
      Provider<PublishLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  /**
   * Static equivalent of the constructor, taking the module and provider in the same order.
   */
  public static LogicModule_ProvidePublishLogicFactory create(LogicModule module,
      Provider<PublishLogicImpl> implProvider) {
    return new LogicModule_ProvidePublishLogicFactory(module, implProvider);
  }

  public static PublishLogic providePublishLogic(LogicModule module, PublishLogicImpl impl) {
    PublishLogic instance = module.providePublishLogic(impl);
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public PublishLogic get() {
    return providePublishLogic(module, implProvider.get());
  }
}
