/*
 * Creates the image viewer activity's subcomponent. Seed the activity first, then call build,
 * which returns an implementation wired to the parent component stored by the constructor.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.ImageViewerActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ImageViewerActivitySubcomponentBuilder
    extends AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private ImageViewerActivity seedInstance;

  DaggerSupportAppComponent$ImageViewerActivitySubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent build()
  {
    // A missing seed makes build throw IllegalStateException, whose message is the activity
    // class's canonical name followed by must be set.
    if (this.seedInstance == null) {
      throw new IllegalStateException(ImageViewerActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ImageViewerActivitySubcomponentImpl(this.component, this);
  }
  
  @Override
  public void seedInstance(ImageViewerActivity activity)
  {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
