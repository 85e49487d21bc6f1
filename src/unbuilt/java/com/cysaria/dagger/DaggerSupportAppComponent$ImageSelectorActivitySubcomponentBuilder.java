/*
 * Produces the image selector activity's subcomponent. Callers seed the activity and then build,
 * getting an implementation bound to the parent component this builder was created with.
 */
package com.cysaria.dagger;

import com.cysaria.images.selector.ImageSelectorActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ImageSelectorActivitySubcomponentBuilder
    extends AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private ImageSelectorActivity seedInstance;

  DaggerSupportAppComponent$ImageSelectorActivitySubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent build()
  {
    if (this.seedInstance == null) {
      throw new IllegalStateException(ImageSelectorActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ImageSelectorActivitySubcomponentImpl(this.component, this);
  }
  
  @Override
  public void seedInstance(ImageSelectorActivity activity)
  {
    // Null is rejected at once by Preconditions.checkNotNull with NullPointerException, and a
    // later build without any seed throws IllegalStateException.
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
