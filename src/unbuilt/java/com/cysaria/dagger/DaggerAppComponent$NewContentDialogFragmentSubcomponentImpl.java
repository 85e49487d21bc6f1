/*
 * Hands a DispatchingAndroidInjector to DaggerDialogFragment_MembersInjector.a and gives a
 * NewContentDialogFragment the update logic from the app component's provideUpdateLogicProvider.
 * Unlike the tab fragments, it receives no event bus and no presenter, only these two values.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.NewContentDialogFragment;
import com.cysaria.v3.ui.dialog.NewContentDialogFragment_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$NewContentDialogFragmentSubcomponentImpl implements AndroidModule_NewContentDialogFragment$NewContentDialogFragmentSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NewContentDialogFragmentSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$NewContentDialogFragmentSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  /**
   * Passes the map from appComponent.getMapOfClassOfAndProviderOfFactoryOf, plus three empty maps,
   * to DispatchingAndroidInjector_Factory.a. This runs once per injection.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.a(appComponent.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  @Override
  public void inject(NewContentDialogFragment fragment) {
    injectNewContentDialogFragment(fragment);
  }

  private NewContentDialogFragment injectNewContentDialogFragment(NewContentDialogFragment instance) {
    DaggerDialogFragment_MembersInjector.a(instance, getDispatchingAndroidInjectorOfFragment());
    // The update logic is read from its provider on each injection.
    NewContentDialogFragment_MembersInjector.injectLogic(instance, this.appComponent.provideUpdateLogicProvider.get());
    return instance;
  }
}
