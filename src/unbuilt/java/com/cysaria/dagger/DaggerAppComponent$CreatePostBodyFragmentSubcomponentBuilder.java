/*
 * Collects the body-stage post creation fragment and, in build, creates a
 * CreatePostBodyFragmentSubcomponentImpl from it and the stored app component. build throws
 * IllegalStateException naming the fragment class unless seedInstance was first called with a
 * non-null fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostBodyFragmentSubcomponentBuilder
  extends AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent$Builder
{
  private CreatePostBodyFragment seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$CreatePostBodyFragmentSubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostBodyFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostBodyFragmentSubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(CreatePostBodyFragment fragment)
  {
    // checkNotNull rejects a null fragment at seeding, so build's check only catches a builder
    // that was never seeded.
    seedInstance = Preconditions.checkNotNull(fragment);
  }
}
