/*
 * Creates the home-tab fragment's subcomponent. The fragment is seeded first, and build then
 * returns an implementation sharing the parent component held in the field below.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$HomeTabFragmentSubcomponentBuilder
    extends AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent$Builder
{
  final DaggerSupportAppComponent component;
  private HomeTabFragment seedInstance;

  DaggerSupportAppComponent$HomeTabFragmentSubcomponentBuilder(DaggerSupportAppComponent component)
  {
    this.component = component;
  }

  @Override
  public AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent build()
  {
    // build refuses to run before seedInstance, throwing IllegalStateException with the fragment
    // class's canonical name in the message.
    if (this.seedInstance == null) {
      throw new IllegalStateException(HomeTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$HomeTabFragmentSubcomponentImpl(this.component, this);
  }
  
  @Override
  public void seedInstance(HomeTabFragment fragment)
  {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
