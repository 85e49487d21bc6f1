/*
 * Collects the fragment for the additional-info stage of post creation and creates its
 * subcomponent with the stored app component. build throws IllegalStateException naming the
 * fragment class unless seedInstance was first called with a non-null fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder
  extends AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent$Builder
{
  private CreatePostAdditionalInfoFragment seedInstance;
  final DaggerAppComponent component;
  
  DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentBuilder(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent build()
  {
    if (seedInstance == null) {
      throw new IllegalStateException(CreatePostAdditionalInfoFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$CreatePostAdditionalInfoFragmentSubcomponentImpl(component, this);
  }
  
  @Override
  public void seedInstance(CreatePostAdditionalInfoFragment fragment)
  {
    // checkNotNull turns a null fragment into an immediate failure here, leaving build's check to
    // catch only a builder that was never seeded.
    seedInstance = Preconditions.checkNotNull(fragment);
  }
}
