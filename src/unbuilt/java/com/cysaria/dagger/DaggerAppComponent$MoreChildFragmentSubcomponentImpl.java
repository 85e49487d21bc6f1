/*
 * Fills a MoreChildFragment from the shared app component with three values: a
 * DispatchingAndroidInjector, the event bus and a CustomUrlPresenterImpl. inject delegates to
 * injectMoreChildFragment, which applies the members injectors in a fixed order.
 * DaggerFragment_MembersInjector goes first, then the base MVP fragment's event bus, and the
 * CustomUrlFragment presenter comes last.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.childtabs.MoreChildFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$MoreChildFragmentSubcomponentImpl implements AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$MoreChildFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$MoreChildFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * Builds a new presenter on every call from the auth logic and Drive2 logic providers, passed in
   * that constructor order. Each injected fragment therefore gets its own presenter instance.
   */
  private CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
    return new CustomUrlPresenterImpl(appComponent.provideAuthLogicProvider.get(), appComponent.provideDrive2LogicProvider.get());
  }

  @Override
  public void inject(MoreChildFragment fragment) {
    injectMoreChildFragment(fragment);
  }

  private MoreChildFragment injectMoreChildFragment(MoreChildFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, this.appComponent.provideEventBusProvider.get());
    // The presenter goes in through CustomUrlFragment_MembersInjector rather than through an
    // injector specific to MoreChildFragment.
    CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
    return instance;
  }
}
