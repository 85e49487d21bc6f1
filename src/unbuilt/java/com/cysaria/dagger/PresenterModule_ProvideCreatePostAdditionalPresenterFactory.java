/*
 * Supplies a CreatePostAdditionalPresenterImpl from
 * PresenterModule.provideCreatePostAdditionalPresenter. Unlike the two-argument presenter
 * factories, it needs three inputs: AuthLogic, PublishLogic and UpdateLogic. get calls
 * provideInstance, which reads each provider once in that order.
 * proxyProvideCreatePostAdditionalPresenter then calls the module and throws on null. No instance
 * is kept, so every get repeats the provider reads and the module call.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostAdditionalPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The fields are assigned once in the constructor and never change.
 */
public final class PresenterModule_ProvideCreatePostAdditionalPresenterFactory implements Factory<CreatePostAdditionalPresenterImpl> {
  private final Provider<AuthLogic> authLogicProvider;
  private final PresenterModule module;
  private final Provider<PublishLogic> publishLogicProvider;
  private final Provider<UpdateLogic> updateLogicProvider;

  /**
   * Only the references are kept. Providers are not queried until get runs.
   */
  public PresenterModule_ProvideCreatePostAdditionalPresenterFactory(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    super();
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public CreatePostAdditionalPresenterImpl get() {
    return PresenterModule_ProvideCreatePostAdditionalPresenterFactory.provideInstance(this.module, this.authLogicProvider, this.publishLogicProvider, this.updateLogicProvider);
  }

  /**
   * For example, one get makes three provider reads, AuthLogic, then PublishLogic, then
   * UpdateLogic, followed by one module call.
   */
  public static CreatePostAdditionalPresenterImpl provideInstance(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return PresenterModule_ProvideCreatePostAdditionalPresenterFactory.proxyProvideCreatePostAdditionalPresenter(module, authLogicProvider.get(), publishLogicProvider.get(), updateLogicProvider.get());
  }

  /**
   * Equivalent to the constructor, with the argument order unchanged.
   */
  public static PresenterModule_ProvideCreatePostAdditionalPresenterFactory create(PresenterModule module, Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new PresenterModule_ProvideCreatePostAdditionalPresenterFactory(module, authLogicProvider, publishLogicProvider, updateLogicProvider);
  }

  /**
   * The module result passes through checkNotNull, so a null return fails here with the message
   * below.
   */
  public static CreatePostAdditionalPresenterImpl proxyProvideCreatePostAdditionalPresenter(PresenterModule module, AuthLogic authLogic, PublishLogic publishLogic, UpdateLogic updateLogic) {
    return Preconditions.checkNotNull(module.provideCreatePostAdditionalPresenter(authLogic, publishLogic, updateLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
