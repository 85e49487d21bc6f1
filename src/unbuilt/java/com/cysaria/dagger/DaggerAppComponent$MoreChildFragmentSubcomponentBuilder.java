/*
 * Holds the MoreChildFragment that is being injected. Once that fragment is set, it creates the
 * matching subcomponent bound to the shared app component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.MoreChildFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$MoreChildFragmentSubcomponentBuilder extends AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent$Builder {
  private MoreChildFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$MoreChildFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_MoreChildFragment$MoreChildFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(MoreChildFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$MoreChildFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(MoreChildFragment fragment) {
    // Preconditions.checkNotNull rejects null immediately, so a null fragment can never pass the
    // check in build. If this is called twice, only the last fragment is kept.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
