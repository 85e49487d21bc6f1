/*
 * Supplies CreatePostBodyPresenterImpl objects through Dagger's Factory interface from two stored
 * providers, one for AuthLogic and one for PublishLogic. get() routes through the static
 * provideInstance. create serves callers holding providers, and newCreatePostBodyPresenterImpl
 * serves callers holding resolved objects.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostBodyPresenterImpl_Factory implements Factory<CreatePostBodyPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  public CreatePostBodyPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostBodyPresenterImpl get() {
    // Each call constructs a new presenter, since nothing is cached here.
    return provideInstance(authLogicProvider, publishLogicProvider);
  }

  /**
   * Resolves auth before publish because Java evaluates arguments left to right, and a null
   * provider throws NullPointerException here.
   */
  public static CreatePostBodyPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostBodyPresenterImpl(authLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreatePostBodyPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostBodyPresenterImpl_Factory(authLogicProvider, publishLogicProvider);
  }

  public static CreatePostBodyPresenterImpl newCreatePostBodyPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic) {
    return new CreatePostBodyPresenterImpl(authLogic, publishLogic);
  }
}
