/*
 * Provides CreateSnap3PresenterImpl instances through Dagger's Factory interface using an
 * AuthLogic provider and an UpdateLogic provider, and unlike CreateSnapPresenterImpl_Factory it
 * takes no PublishLogic. get() delegates to provideInstance, which resolves both providers and
 * constructs the presenter.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSnap3PresenterImpl_Factory implements Factory<CreateSnap3PresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  public CreateSnap3PresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public CreateSnap3PresenterImpl get() {
    // Returns a fresh presenter each time, since the factory stores none.
    return provideInstance(authLogicProvider, updateLogicProvider);
  }

  public static CreateSnap3PresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    // Auth is resolved before update, and a null provider raises NullPointerException here.
    return new CreateSnap3PresenterImpl(authLogicProvider.get(), updateLogicProvider.get());
  }

  public static CreateSnap3PresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new CreateSnap3PresenterImpl_Factory(authLogicProvider, updateLogicProvider);
  }

  public static CreateSnap3PresenterImpl newCreateSnap3PresenterImpl(AuthLogic authLogic, UpdateLogic updateLogic) {
    return new CreateSnap3PresenterImpl(authLogic, updateLogic);
  }
}
