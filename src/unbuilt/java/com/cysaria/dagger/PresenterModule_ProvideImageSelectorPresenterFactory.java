/*
 * Builds an ImageSelectorPresenterImpl for Dagger from one AuthLogic and one Drive2Logic. get()
 * forwards the stored module and providers to the static provideInstance, which resolves both and
 * calls PresenterModule.provideImageSelectorPresenter through the static proxy. Each get()
 * resolves both providers and calls the module once more, keeping no earlier result.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.images.selector.ImageSelectorPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideImageSelectorPresenterFactory implements Factory<ImageSelectorPresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<Drive2Logic> driveLogicProvider;

  public PresenterModule_ProvideImageSelectorPresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    // Providers are stored, not resolved; resolution waits until get().
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.driveLogicProvider = driveLogicProvider;
  }

  @Override
  public ImageSelectorPresenterImpl get() {
    return provideInstance(module, authLogicProvider, driveLogicProvider);
  }

  public static ImageSelectorPresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    // AuthLogic is fetched before Drive2Logic; if either provider throws,
    // provideImageSelectorPresenter is never invoked.
    return proxyProvideImageSelectorPresenter(module, authLogicProvider.get(), driveLogicProvider.get());
  }

  public static PresenterModule_ProvideImageSelectorPresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<Drive2Logic> driveLogicProvider) {
    return new PresenterModule_ProvideImageSelectorPresenterFactory(module, authLogicProvider, driveLogicProvider);
  }

  public static ImageSelectorPresenterImpl proxyProvideImageSelectorPresenter(
      PresenterModule instance, AuthLogic authLogic, Drive2Logic driveLogic) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideImageSelectorPresenter(authLogic, driveLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
