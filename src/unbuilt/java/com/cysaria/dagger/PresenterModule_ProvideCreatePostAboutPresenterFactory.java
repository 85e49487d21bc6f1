/*
 * Supplies a CreatePostTargetingPresenterImpl from
 * PresenterModule.provideCreatePostAboutPresenter, given an AuthLogic and a PublishLogic. get
 * calls provideInstance, which reads each provider once. The values go to
 * proxyProvideCreatePostAboutPresenter, which calls the module and rejects null. Each get asks the
 * module again, so any reuse depends on the module and providers.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostTargetingPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreatePostAboutPresenterFactory implements Factory<CreatePostTargetingPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;
  private final PresenterModule module;
  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Stores the module and both providers. No provider is read until get is called.
   */
  public PresenterModule_ProvideCreatePostAboutPresenterFactory(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    super();
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostTargetingPresenterImpl get() {
    return PresenterModule_ProvideCreatePostAboutPresenterFactory.provideInstance(this.module, this.authLogicProvider, this.publishLogicProvider);
  }

  /**
   * Reads authLogicProvider before publishLogicProvider. Each provider is read once per call.
   */
  public static CreatePostTargetingPresenterImpl provideInstance(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return PresenterModule_ProvideCreatePostAboutPresenterFactory.proxyProvideCreatePostAboutPresenter(module, authLogicProvider.get(), publishLogicProvider.get());
  }

  /**
   * A static shortcut for the constructor, taking the same arguments in the same order.
   */
  public static PresenterModule_ProvideCreatePostAboutPresenterFactory create(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreatePostAboutPresenterFactory(module, authLogicProvider, publishLogicProvider);
  }

  /**
   * A null presenter from the module throws a NullPointerException with the message below.
   */
  public static CreatePostTargetingPresenterImpl proxyProvideCreatePostAboutPresenter(PresenterModule module, AuthLogic authLogic, PublishLogic publishLogic) {
    return Preconditions.checkNotNull(module.provideCreatePostAboutPresenter(authLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
