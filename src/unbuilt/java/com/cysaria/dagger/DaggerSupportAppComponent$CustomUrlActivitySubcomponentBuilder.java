/*
 * Captures the CustomUrlActivity that a CustomUrlActivity subcomponent will serve and creates that
 * subcomponent bound to the parent component passed to the constructor. seedInstance must come
 * first, with a non-null activity.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CustomUrlActivity;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CustomUrlActivitySubcomponentBuilder extends AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent$Builder {
  private CustomUrlActivity seedInstance;

  DaggerSupportAppComponent$CustomUrlActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    this.component = component;
  }

  final DaggerSupportAppComponent component;

  @Override
  public AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent build() {
    // Guards the required call order: without a seeded activity, build throws
    // IllegalStateException instead of returning a subcomponent.
    if (seedInstance== null) throw new IllegalStateException(com.cysaria.v3.ui.activity.CustomUrlActivity.class.getCanonicalName() + " must be set");
    return new DaggerSupportAppComponent$CustomUrlActivitySubcomponentImpl(component, this);
  }

  @Override
  public void seedInstance(CustomUrlActivity activity) {
    this.seedInstance = Preconditions.checkNotNull(activity);
  }
}
