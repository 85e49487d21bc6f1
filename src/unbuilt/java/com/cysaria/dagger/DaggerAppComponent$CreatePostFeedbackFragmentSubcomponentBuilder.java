/*
 * Collects the CreatePostFeedbackFragment to be injected and then builds the matching subcomponent
 * on top of the parent DaggerAppComponent. seedInstance must receive a non-null fragment before
 * build is called. Otherwise build throws an IllegalStateException that names the fragment class.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder extends AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent$Builder {
  DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentBuilder(DaggerAppComponent component) {
    this.component = component;
  }

  final DaggerAppComponent component;

  /**
   * Null until seedInstance runs, and build checks it to enforce that call order.
   */
  private CreatePostFeedbackFragment seedInstance;

  /**
   * Calling build without seedInstance fails with the fragment's canonical class name followed by
   * " must be set".
   */
  @Override
  public AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostFeedbackFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostFeedbackFragmentSubcomponentImpl(component, this);
  }

  /**
   * Preconditions.checkNotNull rejects null here, so build's check only catches a seedInstance
   * that was never called.
   */
  @Override
  public void seedInstance(CreatePostFeedbackFragment instance) {
    this.seedInstance = Preconditions.checkNotNull(instance);
  }
}
