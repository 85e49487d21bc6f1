/*
 * Builds a CreateSnap3PresenterImpl for Dagger from one AuthLogic and one UpdateLogic. get()
 * passes the stored module and both providers to the static provideInstance, which resolves them
 * and calls PresenterModule.provideCreateSnap3PresenterImpl through the static proxy. Each get()
 * repeats both provider calls and the module call, with no caching.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreateSnap3PresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreateSnap3PresenterImplFactory implements Factory<CreateSnap3PresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  public PresenterModule_ProvideCreateSnap3PresenterImplFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    // Stores references only; neither provider is asked for a value here.
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public CreateSnap3PresenterImpl get() {
    return provideInstance(module, authLogicProvider, updateLogicProvider);
  }

  public static CreateSnap3PresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    // AuthLogic is resolved before UpdateLogic; if either provider throws, the module method is
    // not called.
    return proxyProvideCreateSnap3PresenterImpl(module, authLogicProvider.get(), updateLogicProvider.get());
  }

  public static PresenterModule_ProvideCreateSnap3PresenterImplFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider) {
    return new PresenterModule_ProvideCreateSnap3PresenterImplFactory(module, authLogicProvider, updateLogicProvider);
  }

  public static CreateSnap3PresenterImpl proxyProvideCreateSnap3PresenterImpl(
      PresenterModule instance, AuthLogic authLogic, UpdateLogic updateLogic) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCreateSnap3PresenterImpl(authLogic, updateLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
