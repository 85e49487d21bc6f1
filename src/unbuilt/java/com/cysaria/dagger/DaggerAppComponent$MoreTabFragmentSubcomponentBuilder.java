/*
 * Stores the MoreTabFragment that the subcomponent will serve. It builds a
 * DaggerAppComponent$MoreTabFragmentSubcomponentImpl tied to the shared app component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.MoreTabFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$MoreTabFragmentSubcomponentBuilder extends AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent$Builder {
  private MoreTabFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$MoreTabFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_MoreTabFragment$MoreTabFragmentSubcomponent build() {
    // Enforces the required call order of seedInstance first and then build. Without a stored
    // fragment, an IllegalStateException naming MoreTabFragment is thrown.
    if (seedInstance == null) {
      throw new IllegalStateException(MoreTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$MoreTabFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MoreTabFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
