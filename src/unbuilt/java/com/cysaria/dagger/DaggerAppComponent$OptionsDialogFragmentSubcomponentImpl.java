/*
 * Injects an OptionsDialogFragment with a single value, a DispatchingAndroidInjector assembled
 * from the app component's map and handed to DaggerDialogFragment_MembersInjector.a. No app-level
 * logic, event bus or presenter is injected.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.OptionsDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$OptionsDialogFragmentSubcomponentImpl implements AndroidModule_OptionsDialogFragment$OptionsDialogFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$OptionsDialogFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$OptionsDialogFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Passes the map from appComponent.getMapOfClassOfAndProviderOfFactoryOf, plus three empty maps,
   * to DispatchingAndroidInjector_Factory.a each time an injection runs.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  @Override
  public void inject(OptionsDialogFragment fragment) {
    injectOptionsDialogFragment(fragment);
  }

  private OptionsDialogFragment injectOptionsDialogFragment(OptionsDialogFragment instance) {
    DaggerDialogFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }
}
