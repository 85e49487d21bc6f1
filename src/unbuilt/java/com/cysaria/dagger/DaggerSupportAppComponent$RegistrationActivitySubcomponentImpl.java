/*
 * Injects a RegistrationActivity's fields through a chain of members-injector helpers. Shared
 * values come from the parent component, and each call also builds two objects of its own: a
 * fragment injector and a SimplePresenterImpl. inject only forwards to the private helper, which
 * makes the calls in a fixed order and returns the same instance it was given.
 */
package com.cysaria.dagger;

import java.util.Collections;

final class DaggerSupportAppComponent$RegistrationActivitySubcomponentImpl implements AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$RegistrationActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$RegistrationActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.v3.ui.activity.RegistrationActivity activity) {
    injectRegistrationActivity(activity);
  }

  private com.cysaria.v3.ui.activity.RegistrationActivity injectRegistrationActivity(com.cysaria.v3.ui.activity.RegistrationActivity instance) {
    // The first call gets an injector built here from the component's map, and the second gets the
    // one the component builds itself; they are two separate objects.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
    com.cysaria.v3.ui.activity.BaseActivity_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    com.cysaria.v3.ui.activity.DriveActivity_MembersInjector.injectPrefs(instance, component.providePrefsProvider.get());
    // The presenter goes in last, after the dagger.android, BaseActivity and DriveActivity members
    // have been set.
    com.cysaria.v3.ui.activity.RegistrationActivity_MembersInjector.injectMvpPresenter(instance, getSimplePresenterImpl());
    return instance;
  }

  private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Builds a new injector on each call from the component's map plus three empty maps.
    return dagger.android.DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl getSimplePresenterImpl() {
    // A new presenter is made on every inject call and is given the component's auth logic.
    return new com.cysaria.v3.mvp.presenter.impl.SimplePresenterImpl(component.provideAuthLogicProvider.get());
  }
}
