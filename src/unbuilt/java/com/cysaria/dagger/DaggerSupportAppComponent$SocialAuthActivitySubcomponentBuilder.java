/*
 * Records the SocialAuthActivity a subcomponent is made for and then builds it. build throws
 * IllegalStateException naming the activity class when seedInstance has not been called.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$SocialAuthActivitySubcomponentBuilder extends AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent$Builder {
  /**
   * Stays null until seedInstance runs, and build checks only this.
   */
  private com.cysaria.v3.ui.activity.SocialAuthActivity seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SocialAuthActivitySubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Handed unchanged to the subcomponent created by build.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.v3.ui.activity.SocialAuthActivity.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$SocialAuthActivitySubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.v3.ui.activity.SocialAuthActivity instance) {
    // Stores what Preconditions.a returns for the activity; a later call overwrites it.
    this.seedInstance = Preconditions.a(instance);
  }
}
