/*
 * Records the SearchActivity a subcomponent is for, then creates that subcomponent. build throws
 * IllegalStateException if seedInstance was never called.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$SearchActivitySubcomponentBuilder extends AndroidModule_SearchActivity$SearchActivitySubcomponent$Builder {
  /**
   * Remains null until seedInstance stores an activity.
   */
  private com.cysaria.v3.ui.activity.SearchActivity seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SearchActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Passed unchanged to the subcomponent made in build.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_SearchActivity$SearchActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.v3.ui.activity.SearchActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$SearchActivitySubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.v3.ui.activity.SearchActivity instance) {
    // Stores the value Preconditions.a returns for the activity.
    this.seedInstance = Preconditions.a(instance);
  }
}
