/*
 * Supplies a SearchLogic through LogicModule: each get() call fetches a SearchLogicImpl from
 * implProvider and passes it, with the module, to the static provideSearchLogic. There, the
 * module's provideSearchLogic method decides which object is returned.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.SearchLogic;
import com.cysaria.domain.logic.impl.SearchLogicImpl;

import ed.Factory;

import gd.Provider;

import l8.Preconditions;

public final class LogicModule_ProvideSearchLogicFactory implements Factory<SearchLogic> {
  private final LogicModule module;

  private final Provider<SearchLogicImpl> implProvider;

  public LogicModule_ProvideSearchLogicFactory(LogicModule module,
      Provider<SearchLogicImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SearchLogic get() {
    // implProvider.get() runs on every call, so whether the same impl is reused depends on that
    // provider.
    return provideSearchLogic(module, implProvider.get());
  }

  public static LogicModule_ProvideSearchLogicFactory create(LogicModule module,
      Provider<SearchLogicImpl> implProvider) {
    return new LogicModule_ProvideSearchLogicFactory(module, implProvider);
  }

  /**
   * The module's result is passed to Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SearchLogic provideSearchLogic(LogicModule instance, SearchLogicImpl impl) {
    SearchLogic logic = instance.provideSearchLogic(impl);
    Preconditions.checkNotNullFromProvides(logic);
    return logic;
  }
}
