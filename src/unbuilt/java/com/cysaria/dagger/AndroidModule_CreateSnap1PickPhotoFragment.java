/*
 * Holder that cannot be instantiated; its single abstract method exposes the
 * CreateSnap1PickPhotoFragment builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap1PickPhotoFragment {
  private AndroidModule_CreateSnap1PickPhotoFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent$Builder builder);
}
