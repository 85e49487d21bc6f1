/*
 * Holds the CreatePostTargetingFragment to be injected and builds the matching subcomponent from
 * the parent DaggerAppComponent. seedInstance must be called with a non-null fragment before
 * build. Otherwise build throws an IllegalStateException that names the fragment class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostTargetingFragmentSubcomponentBuilder extends AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent$Builder {
  DaggerAppComponent$CreatePostTargetingFragmentSubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Null until seedInstance runs; build checks only whether it was set.
   */
  private CreatePostTargetingFragment seedInstance;

  /**
   * Skipping seedInstance makes this throw with the fragment's canonical class name followed by "
   * must be set".
   */
  @Override
  public AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostTargetingFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostTargetingFragmentSubcomponentImpl(component, this);
  }

  /**
   * Preconditions.checkNotNull refuses null, so the only way to reach build's error is never
   * calling this method.
   */
  @Override
  public void seedInstance(CreatePostTargetingFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
