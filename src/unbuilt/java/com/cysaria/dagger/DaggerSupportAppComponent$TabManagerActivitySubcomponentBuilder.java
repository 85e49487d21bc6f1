/*
 * Holds the TabManagerActivity that a TabManagerActivity subcomponent is created for, then builds
 * that subcomponent around the parent component. seedInstance must be called with a non-null
 * activity before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.TabManagerActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$TabManagerActivitySubcomponentBuilder extends AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent.Builder {
  final DaggerSupportAppComponent component;
  private TabManagerActivity seedInstance;

  DaggerSupportAppComponent$TabManagerActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  @Override
  public AndroidModule_TabManagerActivity.TabManagerActivitySubcomponent build() {
    // If no activity was seeded, build throws IllegalStateException naming the activity class
    // instead of returning a subcomponent.
    if(this.seedInstance == null) {
      throw new IllegalStateException(TabManagerActivity.class.getCanonicalName() + " must be set");
    }

    return new DaggerSupportAppComponent$TabManagerActivitySubcomponentImpl(this.component, this);
  }

  @Override
  public void seedInstance(TabManagerActivity activity) {
    // checkNotNull throws NullPointerException on null, so a null seed fails here rather than
    // later in build.
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
