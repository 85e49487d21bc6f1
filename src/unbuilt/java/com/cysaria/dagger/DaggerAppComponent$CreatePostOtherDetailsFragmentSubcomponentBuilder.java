/*
 * Holds the CreatePostOtherDetailsFragment that a subcomponent is being built for, then creates
 * that subcomponent from the parent DaggerAppComponent. The caller must call seedInstance with a
 * non-null fragment first. A build without it throws an IllegalStateException whose message names
 * the fragment class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder extends AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent$Builder {
  DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Remains null until seedInstance assigns it; build reads it only to verify it was set.
   */
  private CreatePostOtherDetailsFragment seedInstance;

  /**
   * If seedInstance was skipped, this throws with the canonical name of
   * CreatePostOtherDetailsFragment plus " must be set".
   */
  @Override
  public AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostOtherDetailsFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostOtherDetailsFragmentSubcomponentImpl(component, this);
  }

  /**
   * A null argument is refused immediately by Preconditions.checkNotNull, so seedInstance can
   * never leave the field null.
   */
  @Override
  public void seedInstance(CreatePostOtherDetailsFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
