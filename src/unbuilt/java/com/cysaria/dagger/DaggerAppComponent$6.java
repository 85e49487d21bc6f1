/*
 * Hands out a fresh silent push receiver subcomponent builder on every get call, each one tied to
 * the app component given to the constructor.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$6
  implements Provider<AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$6(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder get()
  {
    return new DaggerAppComponent$SilentPushReceiverSubcomponentBuilder(component);
  }
}
