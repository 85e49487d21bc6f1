/*
 * Injects a SocialAuthActivity's fields in a fixed order, from the dagger.android support members
 * through BaseActivity and DriveActivity to its own presenter. Shared values come from the parent
 * component's providers. Each call also builds a new fragment injector and a new
 * SocialAuthPresenterImpl.
 */
package com.cysaria.dagger;

import java.util.Collections;

final class DaggerSupportAppComponent$SocialAuthActivitySubcomponentImpl implements AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SocialAuthActivitySubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$SocialAuthActivitySubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.v3.ui.activity.SocialAuthActivity activity) {
    injectSocialAuthActivity(activity);
  }

  private com.cysaria.v3.ui.activity.SocialAuthActivity injectSocialAuthActivity(com.cysaria.v3.ui.activity.SocialAuthActivity instance) {
    // Two different fragment injectors are used here: a local one built by the helper below, then
    // the one from the component.
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    dagger.android.support.DaggerAppCompatActivity_MembersInjector.b(instance, component.getDispatchingAndroidInjectorOfFragment());
    com.cysaria.v3.ui.activity.BaseActivity_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    com.cysaria.v3.ui.activity.DriveActivity_MembersInjector.injectPrefs(instance, component.providePrefsProvider.get());
    // The presenter is set last, after all inherited-style members have their values.
    com.cysaria.v3.ui.activity.SocialAuthActivity_MembersInjector.injectMvpPresenter(instance, getSocialAuthPresenterImpl());
    return instance;
  }

  private dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Creates a new injector per call from the component's map and three empty maps.
    return dagger.android.DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl getSocialAuthPresenterImpl() {
    // Each inject builds a new presenter from the component's auth logic and Drive2 logic, in that
    // constructor order.
    return new com.cysaria.v3.mvp.presenter.impl.SocialAuthPresenterImpl(component.provideAuthLogicProvider.get(), component.provideDrive2LogicProvider.get());
  }
}
