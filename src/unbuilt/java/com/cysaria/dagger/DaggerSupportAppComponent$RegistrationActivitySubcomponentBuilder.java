/*
 * Collects the RegistrationActivity a subcomponent is made for, then builds that subcomponent.
 * seedInstance must be called before build, or build throws IllegalStateException naming the
 * activity class.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$RegistrationActivitySubcomponentBuilder extends AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent$Builder {
  /**
   * Stays null until seedInstance runs, and build checks only this field.
   */
  private com.cysaria.v3.ui.activity.RegistrationActivity seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$RegistrationActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Passed unchanged to the subcomponent that build creates.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.v3.ui.activity.RegistrationActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$RegistrationActivitySubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.v3.ui.activity.RegistrationActivity instance) {
    // Stores the result of Preconditions.a on the argument; a later call replaces the earlier
    // value.
    this.seedInstance = Preconditions.a(instance);
  }
}
