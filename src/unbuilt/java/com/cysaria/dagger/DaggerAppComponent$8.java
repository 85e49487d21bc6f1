/*
 * Returns a new builder for the FCM listener service subcomponent each time get is called; no
 * builder is cached, and every one shares the app component held in the field.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$8
  implements Provider<AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$8(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder get()
  {
    return new DaggerAppComponent$FcmListenerServiceSubcomponentBuilder(component);
  }
}
