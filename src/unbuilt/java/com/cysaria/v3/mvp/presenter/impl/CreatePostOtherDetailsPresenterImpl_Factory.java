/*
 * Creates CreatePostOtherDetailsPresenterImpl objects on demand as a Dagger Factory, keeping an
 * AuthLogic provider and a PublishLogic provider. Requests flow from get() into provideInstance,
 * which pulls one value from each provider and passes them to the presenter's constructor.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostOtherDetailsPresenterImpl_Factory implements Factory<CreatePostOtherDetailsPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  public CreatePostOtherDetailsPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostOtherDetailsPresenterImpl get() {
    // Returns a new presenter every time rather than a stored one.
    return provideInstance(authLogicProvider, publishLogicProvider);
  }

  public static CreatePostOtherDetailsPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostOtherDetailsPresenterImpl(authLogicProvider.get(), publishLogicProvider.get());
  }

  /**
   * Static alternative to the constructor that adds no checks or caching.
   */
  public static CreatePostOtherDetailsPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostOtherDetailsPresenterImpl_Factory(authLogicProvider, publishLogicProvider);
  }

  /**
   * Takes already resolved dependencies, so no provider is consulted.
   */
  public static CreatePostOtherDetailsPresenterImpl newCreatePostOtherDetailsPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic) {
    return new CreatePostOtherDetailsPresenterImpl(authLogic, publishLogic);
  }
}
