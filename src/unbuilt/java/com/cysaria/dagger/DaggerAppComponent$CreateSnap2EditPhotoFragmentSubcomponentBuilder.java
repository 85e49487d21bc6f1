/*
 * Holds the CreateSnap2EditPhotoFragment for which a subcomponent is built and creates it from the
 * parent DaggerAppComponent. seedInstance must be given a non-null fragment before build.
 * Otherwise build throws an IllegalStateException naming the fragment class, and the builder and
 * parent are passed to the new subcomponent.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder extends AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent$Builder {
  DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Null until seedInstance assigns it; build checks it to enforce call order.
   */
  private CreateSnap2EditPhotoFragment seedInstance;

  /**
   * Without seedInstance this throws, with the fragment's canonical class name followed by " must
   * be set".
   */
  @Override
  public AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreateSnap2EditPhotoFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl(component, this);
  }

  /**
   * Preconditions.checkNotNull rejects null here, so build's check only detects a seedInstance
   * call that never happened.
   */
  @Override
  public void seedInstance(CreateSnap2EditPhotoFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
