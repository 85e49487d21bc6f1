/*
 * Returns a new builder for the Drive2GcmRegistrationService subcomponent each time get is called;
 * no builder is cached, and every one shares the app component passed to the constructor.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$7
  implements Provider<AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$7(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent$Builder get()
  {
    return new DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder(component);
  }
}
