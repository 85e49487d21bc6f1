/*
 * Holds the SilentPushReceiver for a subcomponent and builds it. build throws
 * IllegalStateException with the receiver class name if seedInstance was not called first.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$SilentPushReceiverSubcomponentBuilder extends AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder {
  /**
   * Null until seedInstance stores a receiver.
   */
  private com.cysaria.android.receiver.SilentPushReceiver seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SilentPushReceiverSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Passed unchanged to the subcomponent built in build.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.android.receiver.SilentPushReceiver.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$SilentPushReceiverSubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.android.receiver.SilentPushReceiver instance) {
    // Keeps the result of Preconditions.a for the receiver; a repeated call replaces it.
    this.seedInstance = Preconditions.a(instance);
  }
}
