/*
 * Constructs SocialAuthPresenterImpl instances through Dagger's Factory from an AuthLogic provider
 * and a Drive2Logic provider, the same pair MainPresenterImpl_Factory uses minus UpdateLogic.
 * get() goes through the static provideInstance, which resolves both providers at call time.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialAuthPresenterImpl_Factory implements Factory<SocialAuthPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<Drive2Logic> drive2LogicProvider;

  public SocialAuthPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.drive2LogicProvider = drive2LogicProvider;
  }

  @Override
  public SocialAuthPresenterImpl get() {
    // Every call builds a separate presenter.
    return provideInstance(authLogicProvider, drive2LogicProvider);
  }

  public static SocialAuthPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider) {
    // Auth resolves before Drive2Logic, and a null provider throws NullPointerException.
    return new SocialAuthPresenterImpl(authLogicProvider.get(), drive2LogicProvider.get());
  }

  public static SocialAuthPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider) {
    return new SocialAuthPresenterImpl_Factory(authLogicProvider, drive2LogicProvider);
  }

  /**
   * Builds from ready dependencies, bypassing providers.
   */
  public static SocialAuthPresenterImpl newSocialAuthPresenterImpl(AuthLogic authLogic, Drive2Logic drive2Logic) {
    return new SocialAuthPresenterImpl(authLogic, drive2Logic);
  }
}
