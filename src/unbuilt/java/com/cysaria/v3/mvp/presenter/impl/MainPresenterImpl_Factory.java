/*
 * Supplies MainPresenterImpl to Dagger from three providers, for AuthLogic, Drive2Logic and
 * UpdateLogic. get() hands the stored providers to the static provideInstance, which resolves each
 * one and builds the presenter. Every request therefore yields a new presenter with its
 * dependencies fetched at that moment.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterImpl_Factory implements Factory<MainPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<Drive2Logic> drive2LogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  /**
   * Stores the providers without validating them, so a null one is only detected when a presenter
   * is built.
   */
  public MainPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.drive2LogicProvider = drive2LogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public MainPresenterImpl get() {
    return provideInstance(authLogicProvider, drive2LogicProvider, updateLogicProvider);
  }

  public static MainPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    // The providers are queried in argument order: auth, Drive2Logic, then update.
    return new MainPresenterImpl(authLogicProvider.get(), drive2LogicProvider.get(), updateLogicProvider.get());
  }

  public static MainPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> drive2LogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new MainPresenterImpl_Factory(authLogicProvider, drive2LogicProvider, updateLogicProvider);
  }

  /**
   * Takes resolved objects and consults no provider.
   */
  public static MainPresenterImpl newMainPresenterImpl(AuthLogic authLogic, Drive2Logic drive2Logic, UpdateLogic updateLogic) {
    return new MainPresenterImpl(authLogic, drive2Logic, updateLogic);
  }
}
