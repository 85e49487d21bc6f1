/*
 * Holds the CreatePostStageActivity for which a subcomponent is being built and creates that
 * subcomponent from the parent DaggerAppComponent. seedInstance must be given a non-null activity
 * before build. Otherwise build throws an IllegalStateException naming the activity class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreatePostStageActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostStageActivitySubcomponentBuilder extends AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder {
  DaggerAppComponent$CreatePostStageActivitySubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Stays null until seedInstance is called; build uses it only as a set-or-not check.
   */
  private CreatePostStageActivity seedInstance;

  /**
   * Without a prior seedInstance this throws, with the activity's canonical class name followed by
   * " must be set".
   */
  @Override
  public AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostStageActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostStageActivitySubcomponentImpl(component, this);
  }

  /**
   * Preconditions.checkNotNull rejects a null activity at this point, before build is ever
   * reached.
   */
  @Override
  public void seedInstance(CreatePostStageActivity instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
