/*
 * Holder that cannot be instantiated; its single abstract method exposes the
 * CreateSnap2EditPhotoFragment builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap2EditPhotoFragment {
  private AndroidModule_CreateSnap2EditPhotoFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent$Builder builder);
}
