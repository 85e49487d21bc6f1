/*
 * Holds the ReplyBroadcastReceiver for one subcomponent and builds it. Calling build before
 * seedInstance throws IllegalStateException with the receiver's canonical class name.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentBuilder extends AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent$Builder {
  /**
   * Null until seedInstance is called; build's only precondition is that it is set.
   */
  private com.cysaria.android.receiver.ReplyBroadcastReceiver seedInstance;
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentBuilder(DaggerSupportAppComponent component) {
    super();
    // Handed as-is to the subcomponent created in build.
    this.component = component;
  }

  @java.lang.Override()
  public AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent build() {
    if (seedInstance == null) {
      throw new java.lang.IllegalStateException(com.cysaria.android.receiver.ReplyBroadcastReceiver.class.getCanonicalName() + " must be set");
    }
    return new DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentImpl(component, this);
  }

  @java.lang.Override()
  public void seedInstance(com.cysaria.android.receiver.ReplyBroadcastReceiver instance) {
    // Keeps what Preconditions.a returns for the receiver; a repeated call overwrites it.
    this.seedInstance = Preconditions.a(instance);
  }
}
