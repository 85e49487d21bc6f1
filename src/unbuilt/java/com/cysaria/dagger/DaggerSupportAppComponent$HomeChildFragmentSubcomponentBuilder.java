/*
 * Builds the home child fragment's subcomponent around the shared parent component. seedInstance
 * has to be called with a non-null fragment before build, since build checks only that a fragment
 * was seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$HomeChildFragmentSubcomponentBuilder
    extends AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private HomeChildFragment seedInstance;

  DaggerSupportAppComponent$HomeChildFragmentSubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent build()
  {
    if (this.seedInstance == null) {
      throw new IllegalStateException(HomeChildFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$HomeChildFragmentSubcomponentImpl(this.component, this);
  }

  @Override
  public void seedInstance(HomeChildFragment fragment)
  {
    // Preconditions.checkNotNull throws NullPointerException on null, so a null fragment is
    // rejected here rather than at build.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
