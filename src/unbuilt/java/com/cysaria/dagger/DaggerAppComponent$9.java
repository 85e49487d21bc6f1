/*
 * Returns a new builder for the publish foreground service subcomponent each time get is called;
 * no builder is cached, and every one shares the app component held in the field.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class DaggerAppComponent$9
  implements Provider<AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder>
{
  final DaggerAppComponent component;
  
  DaggerAppComponent$9(DaggerAppComponent component)
  {
    this.component = component;
  }
  
  @Override
  public AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder get()
  {
    return new DaggerAppComponent$PublishForegroundServiceSubcomponentBuilder(component);
  }
}
