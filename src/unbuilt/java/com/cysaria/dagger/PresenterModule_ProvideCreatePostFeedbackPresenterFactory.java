/*
 * Supplies a CreatePostFeedbackPresenterImpl from
 * PresenterModule.provideCreatePostFeedbackPresenter, which takes an AuthLogic and a PublishLogic.
 * get delegates to provideInstance, which reads each provider once. It then passes the values to
 * proxyProvideCreatePostFeedbackPresenter, which calls the module and throws if the module returns
 * null. Each get repeats this path.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostFeedbackPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreatePostFeedbackPresenterFactory implements Factory<CreatePostFeedbackPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;
  private final PresenterModule module;
  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Only references are saved here. Provider reads happen later, in provideInstance.
   */
  public PresenterModule_ProvideCreatePostFeedbackPresenterFactory(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    super();
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostFeedbackPresenterImpl get() {
    return PresenterModule_ProvideCreatePostFeedbackPresenterFactory.provideInstance(this.module, this.authLogicProvider, this.publishLogicProvider);
  }

  /**
   * Reads AuthLogic before PublishLogic, then calls the module once per invocation.
   */
  public static CreatePostFeedbackPresenterImpl provideInstance(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return PresenterModule_ProvideCreatePostFeedbackPresenterFactory.proxyProvideCreatePostFeedbackPresenter(module, authLogicProvider.get(), publishLogicProvider.get());
  }

  /**
   * A static equivalent of the constructor.
   */
  public static PresenterModule_ProvideCreatePostFeedbackPresenterFactory create(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreatePostFeedbackPresenterFactory(module, authLogicProvider, publishLogicProvider);
  }

  /**
   * Fails with a NullPointerException and the message below if the module yields null.
   */
  public static CreatePostFeedbackPresenterImpl proxyProvideCreatePostFeedbackPresenter(PresenterModule module, AuthLogic authLogic, PublishLogic publishLogic) {
    return Preconditions.checkNotNull(module.provideCreatePostFeedbackPresenter(authLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
