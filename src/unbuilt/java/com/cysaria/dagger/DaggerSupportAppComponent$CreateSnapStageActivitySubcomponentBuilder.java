/*
 * Holds the CreateSnapStageActivity to be injected and builds a CreateSnapStageActivity
 * subcomponent tied to the parent component given at construction. seedInstance rejects null
 * through Preconditions.checkNotNull.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreateSnapStageActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentBuilder extends AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent$Builder {
  /**
   * Set only by seedInstance; build checks that it is non-null.
   */
  private CreateSnapStageActivity seedInstance;

  DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent build() {
    // Calling build before seedInstance throws IllegalStateException, and its message names the
    // activity's canonical class.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.v3.ui.activity.CreateSnapStageActivity.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$CreateSnapStageActivitySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CreateSnapStageActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
