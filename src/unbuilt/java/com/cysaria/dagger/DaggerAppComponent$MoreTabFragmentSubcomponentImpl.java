/*
 * Injects a MoreTabFragment in three steps: a DispatchingAndroidInjector assembled from the app
 * component's map, the shared event bus, and a newly built MoreTabPresenterImpl. Every value comes
 * through appComponent. The private helpers run again on each inject call instead of being cached.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.mvp.presenter.impl.MoreTabPresenterImpl;
import com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector;
import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment;
import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$MoreTabFragmentSubcomponentImpl implements AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$MoreTabFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$MoreTabFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  /**
   * The constructor takes the auth logic first and then the Drive2 logic, and each is read from
   * its app component provider at call time.
   */
  private MoreTabPresenterImpl getMoreTabPresenterImpl() {
    return new MoreTabPresenterImpl(appComponent.provideAuthLogicProvider.get(), appComponent.provideDrive2LogicProvider.get());
  }

  @Override
  public void inject(MoreTabFragment fragment) {
    injectMoreTabFragment(fragment);
  }

  private MoreTabFragment injectMoreTabFragment(MoreTabFragment instance) {
    DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    BaseMvpFragment_MembersInjector.injectEventBus(instance, this.appComponent.provideEventBusProvider.get());
    // The presenter is set through MoreTabFragment_MembersInjector.injectMvpPresenter only after
    // the base fragment's event bus has been injected.
    MoreTabFragment_MembersInjector.injectMvpPresenter(instance, getMoreTabPresenterImpl());
    return instance;
  }
}
