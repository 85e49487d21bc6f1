/*
 * Injects an alert dialog fragment: inject hands it to injectAlertDialogFragment, which sets only
 * the fragment's child fragment injector. That injector is assembled over the app component's map
 * of factory providers, and no state is kept here beyond the app component reference.
 */
package com.cysaria.dagger;

import android.support.v4.app.Fragment;

import com.cysaria.v3.ui.dialog.AlertDialogFragment;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerDialogFragment_MembersInjector;

import java.util.Collections;

final class DaggerAppComponent$AlertDialogFragmentSubcomponentImpl
  implements AndroidModule_AlertDialogFragment$AlertDialogFragmentSubcomponent
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$AlertDialogFragmentSubcomponentImpl(DaggerAppComponent component, DaggerAppComponent$AlertDialogFragmentSubcomponentBuilder builder)
  {
    this.component = component;
  }
  
  /**
   * A new injector is assembled on every call over the app component's map, with the other three
   * map arguments empty, so each injected fragment gets its own instance.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment()
  {
    return DispatchingAndroidInjector_Factory.a(component.getMapOfClassOfAndProviderOfFactoryOf(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }
  
  private AlertDialogFragment injectAlertDialogFragment(AlertDialogFragment fragment)
  {
    DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(fragment, getDispatchingAndroidInjectorOfFragment());
    return fragment;
  }
  
  @Override
  public void inject(AlertDialogFragment fragment)
  {
    injectAlertDialogFragment(fragment);
  }
}
