/*
 * Builds a CreatePostPresenterImpl for Dagger from one AuthLogic, one UpdateLogic and one
 * PublishLogic. The factory keeps the module and three providers; get() hands them to the static
 * provideInstance, which resolves each provider and passes the results to the static proxy that
 * calls PresenterModule.provideCreatePostPresenter. Nothing is cached, so every get() asks all
 * three providers again and calls the module again.
 */
package com.cysaria.dagger;

import com.cysaria.domain.logic.AuthLogic;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.logic.UpdateLogic;
import com.cysaria.v3.mvp.presenter.impl.CreatePostPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvideCreatePostPresenterFactory implements Factory<CreatePostPresenterImpl> {
  private final PresenterModule module;

  private final Provider<AuthLogic> authLogicProvider;

  private final Provider<UpdateLogic> updateLogicProvider;

  private final Provider<PublishLogic> publishLogicProvider;

  public PresenterModule_ProvideCreatePostPresenterFactory(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider,
      Provider<PublishLogic> publishLogicProvider) {
    // Only stores the providers without calling them, so no dependency is resolved until get()
    // runs.
    this.module = module;
    this.authLogicProvider = authLogicProvider;
    this.updateLogicProvider = updateLogicProvider;
    this.publishLogicProvider = publishLogicProvider;
  }

  @Override
  public CreatePostPresenterImpl get() {
    return provideInstance(module, authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  public static CreatePostPresenterImpl provideInstance(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider,
      Provider<PublishLogic> publishLogicProvider) {
    // Java evaluates these arguments left to right, so AuthLogic is fetched first; if a provider
    // throws, the later providers and the module method are never reached.
    return proxyProvideCreatePostPresenter(module, authLogicProvider.get(), updateLogicProvider.get(), publishLogicProvider.get());
  }

  public static PresenterModule_ProvideCreatePostPresenterFactory create(PresenterModule module,
      Provider<AuthLogic> authLogicProvider, Provider<UpdateLogic> updateLogicProvider,
      Provider<PublishLogic> publishLogicProvider) {
    return new PresenterModule_ProvideCreatePostPresenterFactory(module, authLogicProvider, updateLogicProvider, publishLogicProvider);
  }

  public static CreatePostPresenterImpl proxyProvideCreatePostPresenter(PresenterModule instance,
      AuthLogic authLogic, UpdateLogic updateLogic, PublishLogic publishLogic) {
    // Dagger's Preconditions.checkNotNull throws NullPointerException with this message when the
    // module returns null, so no caller ever receives a null presenter.
    return Preconditions.checkNotNull(instance.provideCreatePostPresenter(authLogic, updateLogic, publishLogic), "Cannot return null from a non-@Nullable @Provides method");
  }
}
