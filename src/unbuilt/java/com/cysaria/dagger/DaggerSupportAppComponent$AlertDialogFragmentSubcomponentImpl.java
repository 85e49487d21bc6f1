/*
 * Injects an AlertDialogFragment. inject passes the fragment to injectAlertDialogFragment, which
 * sets the child-fragment injector. That injector is obtained again on every injection from the
 * parent component's map plus three empty maps, so nothing is cached between fragments.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.AlertDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerSupportAppComponent$AlertDialogFragmentSubcomponentImpl implements AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$AlertDialogFragmentSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$AlertDialogFragmentSubcomponentBuilder builder) {
    // The builder argument is ignored. Only the parent component is kept, because every dependency
    // is read through it.
    this.component = component;
  }

  @Override
  public void inject(AlertDialogFragment fragment) {
    injectAlertDialogFragment(fragment);
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // The parent's map is the only non-empty input; the three remaining map arguments are passed
    // as empty maps.
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private AlertDialogFragment injectAlertDialogFragment(AlertDialogFragment instance) {
    DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }
}
