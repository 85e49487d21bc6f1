/*
 * Subcomponent for SilentPushReceiver whose inject sets nothing. It keeps a reference to the
 * parent component but reads none of its providers, so the receiver is left exactly as passed in.
 */
package com.cysaria.dagger;

final class DaggerSupportAppComponent$SilentPushReceiverSubcomponentImpl implements AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$SilentPushReceiverSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$SilentPushReceiverSubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.android.receiver.SilentPushReceiver receiver) {
  }
}
