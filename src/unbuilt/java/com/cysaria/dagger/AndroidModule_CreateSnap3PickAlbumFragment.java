/*
 * Holder that cannot be instantiated; its single abstract method exposes the
 * CreateSnap3PickAlbumFragment builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap3PickAlbumFragment {
  private AndroidModule_CreateSnap3PickAlbumFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent$Builder builder);
}
