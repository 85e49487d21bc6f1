/*
 * Keeps the NotificationsChildFragment that the subcomponent will serve and builds the
 * subcomponent against the shared app component. seedInstance must receive a non-null fragment
 * before build is called.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.NotificationsChildFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$NotificationsChildFragmentSubcomponentBuilder extends AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent$Builder {
  private NotificationsChildFragment seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$NotificationsChildFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AndroidModule_NotificationChildFragment$NotificationsChildFragmentSubcomponent build() {
    // Without a stored fragment, this throws an IllegalStateException carrying
    // NotificationsChildFragment's canonical name. A missed seedInstance call therefore shows up
    // at build time rather than during injection.
    if (seedInstance == null) {
      throw new IllegalStateException(NotificationsChildFragment.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$NotificationsChildFragmentSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(NotificationsChildFragment fragment) {
    this.seedInstance = Preconditions.checkNotNull(fragment);
  }
}
