/*
 * Records the NotificationsTabFragment being injected. When build is called, it creates that
 * fragment's subcomponent on top of the shared app component.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.NotificationsTabFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$NotificationsTabFragmentSubcomponentBuilder extends AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent$Builder {
  private NotificationsTabFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NotificationsTabFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_NotificationsTabFragment$NotificationsTabFragmentSubcomponent build() {
    if (seedInstance == null) {
      throw new IllegalStateException(NotificationsTabFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$NotificationsTabFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(NotificationsTabFragment fragment) {
    // Only a non-null fragment is accepted, and a repeated call overwrites the earlier one. build
    // checks only that some fragment was stored.
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
