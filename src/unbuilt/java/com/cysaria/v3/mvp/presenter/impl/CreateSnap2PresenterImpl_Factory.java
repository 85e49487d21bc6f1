/*
 * Builds CreateSnap2PresenterImpl objects as a Dagger Factory from providers for auth, update and
 * publish logic. Each get() passes the stored providers to the static provideInstance, which
 * resolves all three and calls the constructor. As a result, no dependency is created until a
 * presenter is requested.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSnap2PresenterImpl_Factory implements Factory<CreateSnap2PresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * The provider order is auth, update, publish, the same as CreatePostPresenterImpl_Factory, and
   * the fields are stored without null checks.
   */
  public CreateSnap2PresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreateSnap2PresenterImpl get() {
    // A new presenter comes back on every call.
    return provideInstance(authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  public static CreateSnap2PresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Left-to-right evaluation resolves auth, then update, then publish.
    return new CreateSnap2PresenterImpl(authLogicProvider.get(), updateLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreateSnap2PresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreateSnap2PresenterImpl_Factory(authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  /**
   * Skips providers, so the dependencies must already exist.
   */
  public static CreateSnap2PresenterImpl newCreateSnap2PresenterImpl(AuthLogic authLogic, UpdateLogic updateLogic, PublishLogic publishLogic) {
    return new CreateSnap2PresenterImpl(authLogic, updateLogic, publishLogic);
  }
}
