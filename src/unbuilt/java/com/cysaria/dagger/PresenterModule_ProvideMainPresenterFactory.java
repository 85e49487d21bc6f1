/*
 * Builds a MainPresenterImpl for Dagger from one AuthLogic, one Drive2Logic and one UpdateLogic.
 * get() hands the stored module and three providers to the static provideInstance, which resolves
 * them and calls PresenterModule.provideMainPresenter through the static proxy. Every get() asks
 * all three providers again and calls the module again.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.MainPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideMainPresenterFactory implements Factory<MainPresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<Drive2Logic> driveLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  public PresenterModule_ProvideMainPresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    // Only references are kept here; none of the three providers is called until get().
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.driveLogicProvider = driveLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
  }

  @Override
  public MainPresenterImpl get() {
    return provideInstance(module, authLogicProvider, driveLogicProvider, updateLogicProvider);
  }

  public static MainPresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    // Arguments resolve left to right, AuthLogic, Drive2Logic, then UpdateLogic, matching
    // provideMainPresenter's parameter order; a provider that throws stops the later ones and the
    // module call.
    return proxyProvideMainPresenter(module, authLogicProvider.get(), driveLogicProvider.get(), updateLogicProvider.get());
  }

  public static PresenterModule_ProvideMainPresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider,
      Provider<UpdateLogic> updateLogicProvider) {
    return new PresenterModule_ProvideMainPresenterFactory(module, authLogicProvider, driveLogicProvider, updateLogicProvider);
  }

  public static MainPresenterImpl proxyProvideMainPresenter(PresenterModule instance,
      AuthLogic authLogic, Drive2Logic driveLogic, UpdateLogic updateLogic) {
    // A null from provideMainPresenter becomes a NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(instance.provideMainPresenter(authLogic, driveLogic, updateLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
