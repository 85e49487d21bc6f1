/*
 * Yields CreatePostTargetingPresenterImpl instances through Dagger's Factory, backed by one
 * AuthLogic provider and one PublishLogic provider. get() forwards the stored providers to
 * provideInstance, which resolves both and constructs the presenter. create and
 * newCreatePostTargetingPresenterImpl are static shortcuts that take providers or finished
 * dependencies.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostTargetingPresenterImpl_Factory implements Factory<CreatePostTargetingPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Accepts providers unchecked, so a null provider fails later, in provideInstance, with
   * NullPointerException.
   */
  public CreatePostTargetingPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostTargetingPresenterImpl get() {
    // Nothing is cached, so every call returns a distinct presenter.
    return provideInstance(authLogicProvider, publishLogicProvider);
  }

  public static CreatePostTargetingPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Auth is resolved before publish.
    return new CreatePostTargetingPresenterImpl(authLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreatePostTargetingPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostTargetingPresenterImpl_Factory(authLogicProvider, publishLogicProvider);
  }

  public static CreatePostTargetingPresenterImpl newCreatePostTargetingPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic) {
    return new CreatePostTargetingPresenterImpl(authLogic, publishLogic);
  }
}
