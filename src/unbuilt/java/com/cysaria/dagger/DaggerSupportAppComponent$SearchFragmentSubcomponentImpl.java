/*
 * Injects a SearchFragment in three steps: a locally built fragment injector, the component's
 * event bus, and a freshly made CustomUrlPresenterImpl. inject forwards to the private helper,
 * which returns the instance it was given.
 */
package com.cysaria.dagger;

import java.util.Collections;

final class DaggerSupportAppComponent$SearchFragmentSubcomponentImpl implements AndroidModule_SearchFragment$SearchFragmentSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SearchFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$SearchFragmentSubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.v3.ui.fragment.maintabs.SearchFragment fragment) {
    injectSearchFragment(fragment);
  }

  private com.cysaria.v3.ui.fragment.maintabs.SearchFragment injectSearchFragment(com.cysaria.v3.ui.fragment.maintabs.SearchFragment instance) {
    // Unlike the activity subcomponents, only one fragment injector is passed here, and it is
    // built locally from the component's map.
    dagger.android.support.DaggerFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    com.cysaria.v3.ui.fragment.BaseMvpFragment_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    // The presenter is set through CustomUrlFragment's members injector, so its type must be the
    // one that injector accepts.
    com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment_MembersInjector.injectPresenter(instance, getCustomUrlPresenterImpl());
    return instance;
  }

  private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    return dagger.android.DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl getCustomUrlPresenterImpl() {
    // A new presenter is made per inject call from the component's auth logic and Drive2 logic.
    return new com.cysaria.v3.mvp.presenter.impl.CustomUrlPresenterImpl(component.provideAuthLogicProvider.get(), component.provideDrive2LogicProvider.get());
  }
}
