/*
 * Sets the one dependency a ReplyBroadcastReceiver takes. inject forwards to a helper that gets
 * chat logic from the parent component's provider and passes it to
 * ReplyBroadcastReceiver_MembersInjector.injectLogic.
 */
package com.cysaria.dagger;

final class DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentImpl implements AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent {
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$ReplyBroadcastReceiverSubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.android.receiver.ReplyBroadcastReceiver receiver) {
    injectReplyBroadcastReceiver(receiver);
  }

  private com.cysaria.android.receiver.ReplyBroadcastReceiver injectReplyBroadcastReceiver(com.cysaria.android.receiver.ReplyBroadcastReceiver instance) {
    // Nothing is cached here, so each inject call asks the provider again.
    com.cysaria.android.receiver.ReplyBroadcastReceiver_MembersInjector.injectLogic(instance, component.provideChatLogicProvider.get());
    return instance;
  }
}
