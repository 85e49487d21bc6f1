/*
 * Provides a ChatsTabPresenter: get takes an object from implProvider, casts it to
 * ChatsTabPresenterImpl, and passes it with the module to the static helper, which asks
 * PresenterModule for the presenter and rejects a null result through ProvisionChecks.
 */
package com.cysaria.dagger;

import checks.ProvisionChecks;

import com.cysaria.v3.mvp.presenter.impl.ChatsTabPresenterImpl;

import factory.Factory;

import presenter.ChatsTabPresenter;

import provider.Provider;

public final class PresenterModule_ProvideChatTabPresenterFactory implements Factory {
  private final PresenterModule module;

  private final Provider implProvider;

  public PresenterModule_ProvideChatTabPresenterFactory(PresenterModule module,
      Provider implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ChatsTabPresenter get() {
    // The cast throws ClassCastException if implProvider yields anything other than a
    // ChatsTabPresenterImpl.
    return provideChatTabPresenter(module, (ChatsTabPresenterImpl) implProvider.get());
  }

  public static PresenterModule_ProvideChatTabPresenterFactory create(PresenterModule module,
      Provider implProvider) {
    return new PresenterModule_ProvideChatTabPresenterFactory(module, implProvider);
  }

  public static ChatsTabPresenter provideChatTabPresenter(PresenterModule instance, ChatsTabPresenterImpl impl) {
    // Nothing is cached here; every get call asks the module again.
    ChatsTabPresenter presenter = instance.provideChatTabPresenter(impl);
    ProvisionChecks.checkNotNullFromProvides(presenter);
    return presenter;
  }
}
