/*
 * Holds the CreatePostFeedbackFragment to inject and produces its subcomponent. As with the
 * sibling builders, build fails with an IllegalStateException until a non-null fragment has been
 * seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder extends AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent$Builder {
  private CreatePostFeedbackFragment seedInstance;

  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent build() {
    if (seedInstance == null) {
      // The message is built from the canonical class name, for example
      // "com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment must be set".
      throw new IllegalStateException(CreatePostFeedbackFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$CreatePostFeedbackFragmentSubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CreatePostFeedbackFragment instance) {
    // checkNotNull makes a null argument fail with a NullPointerException here, before build is
    // ever called.
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
