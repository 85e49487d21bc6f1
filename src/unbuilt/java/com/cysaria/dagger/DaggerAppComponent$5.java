/*
 * Hands out a fresh reply broadcast receiver subcomponent builder on every get call, each one tied
 * to the app component given to the constructor.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$5
  implements Provider<AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$5(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_ReplyReceiver$ReplyBroadcastReceiverSubcomponent$Builder get()
  {
    return new DaggerAppComponent$ReplyBroadcastReceiverSubcomponentBuilder(component);
  }
}
