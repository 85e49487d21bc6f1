/*
 * Builds a SocialAuthPresenterImpl for Dagger from one AuthLogic and one Drive2Logic. get()
 * forwards the stored module and both providers to the static provideInstance, which resolves them
 * and calls PresenterModule.provideSocialAuthPresenter through the static proxy. Each get()
 * resolves both providers and calls the module again.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideSocialAuthPresenterFactory implements Factory<SocialAuthPresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<Drive2Logic> driveLogicProvider;

  public PresenterModule_ProvideSocialAuthPresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    // Storing the providers does not resolve them; that happens on each get().
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.driveLogicProvider = driveLogicProvider;
  }

  @Override
  public SocialAuthPresenterImpl get() {
    return provideInstance(module, authLogicProvider, driveLogicProvider);
  }

  public static SocialAuthPresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    // AuthLogic resolves before Drive2Logic; an exception from either leaves the module method
    // uncalled.
    return proxyProvideSocialAuthPresenter(module, authLogicProvider.get(), driveLogicProvider.get());
  }

  public static PresenterModule_ProvideSocialAuthPresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    return new PresenterModule_ProvideSocialAuthPresenterFactory(module, authLogicProvider, driveLogicProvider);
  }

  public static SocialAuthPresenterImpl proxyProvideSocialAuthPresenter(PresenterModule instance,
      AuthLogic authLogic, Drive2Logic driveLogic) {
    // checkNotNull rejects a null from the module with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideSocialAuthPresenter(authLogic, driveLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
