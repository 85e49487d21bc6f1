/*
 * Receives the CreatePostBodyFragment to inject and creates its subcomponent. build throws an
 * IllegalStateException if no fragment was seeded, and seedInstance refuses a null fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentBuilder extends AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent$Builder {
  private CreatePostBodyFragment seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent build() {
    // Reaching this throw means seedInstance was skipped entirely; a null argument would already
    // have failed in checkNotNull.
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostBodyFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$CreatePostBodyFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CreatePostBodyFragment instance) {
    // The fragment is stored only so build can confirm that seeding happened.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
