/*
 * Supplies a CreatePostOtherDetailsPresenterImpl from
 * PresenterModule.provideCreatePostOtherDetailsPresenter, given an AuthLogic and a PublishLogic.
 * get calls provideInstance, which reads each provider once and forwards the values to
 * proxyProvideCreatePostOtherDetailsPresenter. That method invokes the module and rejects a null
 * presenter. Each get asks the module afresh, so this factory caches nothing.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostOtherDetailsPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory implements Factory<CreatePostOtherDetailsPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;
  private final PresenterModule module;
  private final Provider<PublishLogic> publishLogicProvider;

  /**
   * Keeps the module and both providers as final fields for later get calls.
   */
  public PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    super();
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostOtherDetailsPresenterImpl get() {
    return PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory.provideInstance(this.module, this.authLogicProvider, this.publishLogicProvider);
  }

  /**
   * Reads authLogicProvider and then publishLogicProvider once each, and passes both values on.
   */
  public static CreatePostOtherDetailsPresenterImpl provideInstance(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory.proxyProvideCreatePostOtherDetailsPresenter(module, authLogicProvider.get(), publishLogicProvider.get());
  }

  /**
   * Creates a factory with exactly the arguments the constructor takes.
   */
  public static PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory create(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreatePostOtherDetailsPresenterFactory(module, authLogicProvider, publishLogicProvider);
  }

  /**
   * A null return from the module throws here with the message below instead of reaching the
   * caller.
   */
  public static CreatePostOtherDetailsPresenterImpl proxyProvideCreatePostOtherDetailsPresenter(PresenterModule module, AuthLogic authLogic, PublishLogic publishLogic) {
    return Preconditions.checkNotNull(module.provideCreatePostOtherDetailsPresenter(authLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
