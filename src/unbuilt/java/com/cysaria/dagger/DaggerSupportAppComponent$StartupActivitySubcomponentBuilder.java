/*
 * Collects the StartupActivity a subcomponent is built for, then builds it. If seedInstance was
 * not called, build throws IllegalStateException with the activity's canonical class name.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$StartupActivitySubcomponentBuilder extends AndroidModule_StartupActivity$StartupActivitySubcomponent$Builder {
  /**
   * Null until seedInstance sets it; build's only check is on this field.
   */
  private com.cysaria.v3.ui.activity.StartupActivity seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$StartupActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Kept so build can pass it to the subcomponent.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_StartupActivity$StartupActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.v3.ui.activity.StartupActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$StartupActivitySubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.v3.ui.activity.StartupActivity instance) {
    // Saves the value Preconditions.a returns for the activity, replacing any earlier one.
    this.seedInstance = Preconditions.a(instance);
  }
}
