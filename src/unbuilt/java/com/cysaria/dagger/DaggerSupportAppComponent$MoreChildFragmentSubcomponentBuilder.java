/*
 * Builds the more child fragment's subcomponent from a seeded fragment and the parent component.
 * build must follow a non-null seedInstance call.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.MoreChildFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$MoreChildFragmentSubcomponentBuilder
    extends AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private MoreChildFragment seedInstance;

  DaggerSupportAppComponent$MoreChildFragmentSubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent build()
  {
    // With no seed, build stops with IllegalStateException naming the fragment class; a null seed
    // was already refused by Preconditions.checkNotNull.
    if (this.seedInstance == null) {
      throw new IllegalStateException(MoreChildFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$MoreChildFragmentSubcomponentImpl(this.component, this);
  }

  @Override
  public void seedInstance(MoreChildFragment fragment)
  {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
