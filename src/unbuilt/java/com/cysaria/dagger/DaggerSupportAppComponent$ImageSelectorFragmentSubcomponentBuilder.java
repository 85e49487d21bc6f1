/*
 * Builds the image selector fragment's subcomponent. seedInstance records the fragment, and build
 * returns an implementation that reuses the parent component passed to the constructor.
 */
package com.cysaria.dagger;

import com.cysaria.images.selector.ImageSelectorFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentBuilder
    extends AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent$Builder
{
  /**
   * Parent component handed on to each implementation that build creates.
   */
  final DaggerSupportAppComponent component;
  private ImageSelectorFragment seedInstance;

  DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent build()
  {
    // Calling build before a fragment is seeded throws IllegalStateException; seeding null fails
    // earlier, inside Preconditions.checkNotNull.
    if (this.seedInstance == null) {
      throw new IllegalStateException(ImageSelectorFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ImageSelectorFragmentSubcomponentImpl(this.component, this);
  }
  
  @Override
  public void seedInstance(ImageSelectorFragment fragment)
  {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
