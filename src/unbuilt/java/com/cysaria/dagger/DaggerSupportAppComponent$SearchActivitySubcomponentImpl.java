/*
 * Injects a SearchActivity's fields in a fixed order, from the dagger.android support members
 * through BaseActivity and DriveActivity to the activity's own presenter. Event bus, prefs and
 * logic come from the parent component's providers. The fragment injector and SearchPresenterImpl
 * are built fresh on each call.
 */
package com.cysaria.dagger;

import java.util.Collections;

final class DaggerSupportAppComponent$SearchActivitySubcomponentImpl implements AndroidModule_SearchActivity$SearchActivitySubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SearchActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$SearchActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.v3.ui.activity.SearchActivity activity) {
    injectSearchActivity(activity);
  }

  private com.cysaria.v3.ui.activity.SearchActivity injectSearchActivity(com.cysaria.v3.ui.activity.SearchActivity instance) {
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    // This gets the component's own fragment injector, not the one built locally for the call
    // above.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
    com.cysaria.v3.ui.activity.BaseActivity_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    com.cysaria.v3.ui.activity.DriveActivity_MembersInjector.injectPrefs(instance, component.providePrefsProvider.get());
    com.cysaria.v3.ui.activity.SearchActivity_MembersInjector.injectMvpPresenter(instance, getSearchPresenterImpl());
    return instance;
  }

  private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    // A new injector on each call, made from the component's map with three empty maps.
    return dagger.android.DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private com.cysaria.v3.mvp.presenter.impl.SearchPresenterImpl getSearchPresenterImpl() {
    // Each inject builds a new presenter from two component values, auth logic first and search
    // logic second, matching the constructor's parameter order.
    return new com.cysaria.v3.mvp.presenter.impl.SearchPresenterImpl(component.provideAuthLogicProvider.get(), component.provideSearchLogicProvider.get());
  }
}
