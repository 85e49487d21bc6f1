/*
 * Holds the CreateSnap1PickPhotoFragment for which a subcomponent is built and then creates that
 * subcomponent from the parent DaggerAppComponent. seedInstance needs a non-null fragment before
 * build is called. If it is missing, build throws an IllegalStateException naming the fragment
 * class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder extends AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent$Builder {
  DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Unset until seedInstance is called; build tests it for null to enforce the required call
   * order.
   */
  private CreateSnap1PickPhotoFragment seedInstance;

  /**
   * Calling this first throws with CreateSnap1PickPhotoFragment's canonical name followed by "
   * must be set".
   */
  @Override
  public AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreateSnap1PickPhotoFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl(component, this);
  }

  /**
   * Preconditions.checkNotNull fails on a null fragment, so the field can only hold a real
   * instance once assigned.
   */
  @Override
  public void seedInstance(CreateSnap1PickPhotoFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
