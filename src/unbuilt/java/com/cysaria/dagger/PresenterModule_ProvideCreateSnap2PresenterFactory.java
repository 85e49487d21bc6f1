/*
 * Builds a CreateSnap2PresenterImpl for Dagger from one AuthLogic, one PublishLogic and one
 * UpdateLogic. get() passes the stored module and providers to the static provideInstance, which
 * resolves the providers and calls PresenterModule.provideCreateSnap2Presenter through the static
 * proxy. Each get() resolves every provider again and makes a fresh module call.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap2PresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateSnap2PresenterFactory implements Factory<CreateSnap2PresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  /**
   * Parameters run auth, publish, update, unlike the create-post factory's auth, update, publish;
   * each static method here keeps this order to match provideCreateSnap2Presenter.
   */
  public PresenterModule_ProvideCreateSnap2PresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public CreateSnap2PresenterImpl get() {
    return provideInstance(module, authLogicProvider, publishLogicProvider, updateLogicProvider);
  }

  public static CreateSnap2PresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    // Arguments are evaluated left to right: AuthLogic, then PublishLogic, then UpdateLogic. A
    // provider that throws stops the rest and skips the module call.
    return proxyProvideCreateSnap2Presenter(module, authLogicProvider.get(), publishLogicProvider.get(), updateLogicProvider.get());
  }

  public static PresenterModule_ProvideCreateSnap2PresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<PublishLogic> publishLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    return new PresenterModule_ProvideCreateSnap2PresenterFactory(module, authLogicProvider, publishLogicProvider, updateLogicProvider);
  }

  public static CreateSnap2PresenterImpl proxyProvideCreateSnap2Presenter(PresenterModule instance,
      AuthLogic authLogic, PublishLogic publishLogic, UpdateLogic updateLogic) {
    // A null result from the module makes checkNotNull throw NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(instance.provideCreateSnap2Presenter(authLogic, publishLogic, updateLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
