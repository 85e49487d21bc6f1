/*
 * Builds a CreateSnapPresenterImpl for Dagger from one AuthLogic and one PublishLogic. get()
 * forwards the stored module and providers to the static provideInstance, which resolves both
 * providers and calls PresenterModule.provideCreateSnapPresenter via the static proxy. Each call
 * to get() resolves both providers again and calls the module again.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnapPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateSnapPresenterFactory implements Factory<CreateSnapPresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  public PresenterModule_ProvideCreateSnapPresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Nothing is resolved at construction; the providers are first used on get().
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreateSnapPresenterImpl get() {
    return provideInstance(module, authLogicProvider, publishLogicProvider);
  }

  public static CreateSnapPresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    // Left-to-right evaluation fetches AuthLogic, then PublishLogic; an exception from either
    // stops the module call.
    return proxyProvideCreateSnapPresenter(module, authLogicProvider.get(), publishLogicProvider.get());
  }

  public static PresenterModule_ProvideCreateSnapPresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreateSnapPresenterFactory(module, authLogicProvider, publishLogicProvider);
  }

  public static CreateSnapPresenterImpl proxyProvideCreateSnapPresenter(PresenterModule instance,
      AuthLogic authLogic, PublishLogic publishLogic) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCreateSnapPresenter(authLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
