/*
 * Assembles CreatePostPresenterImpl for Dagger from three providers covering auth, update and
 * publish logic. The factory holds providers rather than values, so each dependency is resolved at
 * request time. That happens inside the static provideInstance, which get() calls with the stored
 * fields.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostPresenterImpl_Factory implements Factory<CreatePostPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * The parameter order is auth, update, publish, which differs from the auth, publish, update
   * order of CreatePostAdditionalPresenterImpl_Factory in this package.
   */
  public CreatePostPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostPresenterImpl get() {
    return provideInstance(authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  public static CreatePostPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Arguments are evaluated left to right, so update logic is resolved before publish logic, and
    // each call yields a new presenter.
    return new CreatePostPresenterImpl(authLogicProvider.get(), updateLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreatePostPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostPresenterImpl_Factory(authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  /**
   * Builds directly from resolved objects without touching providers.
   */
  public static CreatePostPresenterImpl newCreatePostPresenterImpl(AuthLogic authLogic, UpdateLogic updateLogic, PublishLogic publishLogic) {
    return new CreatePostPresenterImpl(authLogic, updateLogic, publishLogic);
  }
}
