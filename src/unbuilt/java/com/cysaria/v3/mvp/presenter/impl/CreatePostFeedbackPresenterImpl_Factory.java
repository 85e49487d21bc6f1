/*
 * Produces CreatePostFeedbackPresenterImpl instances for Dagger, holding providers for AuthLogic
 * and PublishLogic that are resolved only when an instance is requested. The construction logic
 * lives in the static provideInstance, so get() and outside callers share one path.
 * newCreatePostFeedbackPresenterImpl skips providers entirely.
 */
package com.cysaria.v3.mvp.presenter.impl;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostFeedbackPresenterImpl_Factory implements Factory<CreatePostFeedbackPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * The providers are kept unresolved, so constructing the factory triggers no dependency
   * creation.
   */
  public CreatePostFeedbackPresenterImpl_Factory(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostFeedbackPresenterImpl get() {
    return provideInstance(authLogicProvider, publishLogicProvider);
  }

  /**
   * Calls each provider's get() once per presenter, auth first and then publish.
   */
  public static CreatePostFeedbackPresenterImpl provideInstance(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostFeedbackPresenterImpl(authLogicProvider.get(), publishLogicProvider.get());
  }

  public static CreatePostFeedbackPresenterImpl_Factory create(Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new CreatePostFeedbackPresenterImpl_Factory(authLogicProvider, publishLogicProvider);
  }

  /**
   * Bypasses providers, so callers must pass dependencies that are already built.
   */
  public static CreatePostFeedbackPresenterImpl newCreatePostFeedbackPresenterImpl(AuthLogic authLogic, PublishLogic publishLogic) {
    return new CreatePostFeedbackPresenterImpl(authLogic, publishLogic);
  }
}
