/*
 * Supplies a CreatePostBodyPresenterImpl from PresenterModule.provideCreatePostBodyPresenter,
 * given an AuthLogic and a PublishLogic. get calls provideInstance, which reads each provider
 * once. proxyProvideCreatePostBodyPresenter then invokes the module and refuses a null result.
 * Every get calls the module again, so this class holds no presenter of its own.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostBodyPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreatePostBodyPresenterFactory implements Factory<CreatePostBodyPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;
  private final PresenterModule module;
  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Stores the module and the two providers. Nothing is read until get is called.
   */
  public PresenterModule_ProvideCreatePostBodyPresenterFactory(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    super();
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostBodyPresenterImpl get() {
    return PresenterModule_ProvideCreatePostBodyPresenterFactory.provideInstance(this.module, this.authLogicProvider, this.publishLogicProvider);
  }

  /**
   * Reads AuthLogic, then PublishLogic, then calls the module once with both values.
   */
  public static CreatePostBodyPresenterImpl provideInstance(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return PresenterModule_ProvideCreatePostBodyPresenterFactory.proxyProvideCreatePostBodyPresenter(module, authLogicProvider.get(), publishLogicProvider.get());
  }

  /**
   * Builds the factory the same way the constructor does.
   */
  public static PresenterModule_ProvideCreatePostBodyPresenterFactory create(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreatePostBodyPresenterFactory(module, authLogicProvider, publishLogicProvider);
  }

  /**
   * The null check turns a null from the module into a NullPointerException carrying the message
   * below.
   */
  public static CreatePostBodyPresenterImpl proxyProvideCreatePostBodyPresenter(PresenterModule module, AuthLogic authLogic, PublishLogic publishLogic) {
    return Preconditions.checkNotNull(module.provideCreatePostBodyPresenter(authLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
