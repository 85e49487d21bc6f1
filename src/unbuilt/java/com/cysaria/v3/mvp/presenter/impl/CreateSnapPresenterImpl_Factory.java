/*
 * Creates CreateSnapPresenterImpl objects for Dagger from stored AuthLogic and PublishLogic
 * providers. The construction step sits in the static provideInstance, which is reached through
 * get() or called directly. create builds the factory from providers, and
 * newCreateSnapPresenterImpl builds the presenter from resolved objects.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateSnapPresenterImpl_Factory implements Factory<CreateSnapPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Keeps the providers unresolved, so building the factory creates no dependencies.
   */
  public CreateSnapPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreateSnapPresenterImpl get() {
    // No instance is cached between calls.
    return provideInstance(authLogicProvider, publishLogicProvider);
  }

  public static CreateSnapPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Makes one get() per provider per presenter, auth before publish.
    return new CreateSnapPresenterImpl(authLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreateSnapPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreateSnapPresenterImpl_Factory(authLogicProvider, publishLogicProvider);
  }

  public static CreateSnapPresenterImpl newCreateSnapPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic) {
    return new CreateSnapPresenterImpl(authLogic, publishLogic);
  }
}
