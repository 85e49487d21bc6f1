/*
 * Builds CreatePostAdditionalPresenterImpl instances through Dagger's Factory contract from three
 * held providers, for auth, publish and update logic. get() delegates to the static
 * provideInstance, which resolves each provider and calls the constructor. create wraps a set of
 * providers in a new factory, while newCreatePostAdditionalPresenterImpl takes dependencies that
 * are already resolved.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostAdditionalPresenterImpl_Factory implements Factory<CreatePostAdditionalPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  /**
   * Stores the providers without null checks, so a null one surfaces only as a
   * NullPointerException when get() runs.
   */
  public CreatePostAdditionalPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public CreatePostAdditionalPresenterImpl get() {
    return provideInstance(authLogicProvider, publishLogicProvider, updateLogicProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried auth, then publish, then
   * update, in the order the constructor receives them.
   */
  public static CreatePostAdditionalPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new CreatePostAdditionalPresenterImpl(authLogicProvider.get(), publishLogicProvider.get(), updateLogicProvider.get());
  }

  public static CreatePostAdditionalPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new CreatePostAdditionalPresenterImpl_Factory(authLogicProvider, publishLogicProvider, updateLogicProvider);
  }

  public static CreatePostAdditionalPresenterImpl newCreatePostAdditionalPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic, UpdateLogic updateLogic) {
    return new CreatePostAdditionalPresenterImpl(authLogic, publishLogic, updateLogic);
  }
}
