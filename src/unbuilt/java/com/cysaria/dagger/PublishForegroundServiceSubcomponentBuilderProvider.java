/*
 * Returns a fresh PublishForegroundService subcomponent builder from every get() call. All
 * builders share the parent component passed to the constructor, but none shares a seeded service
 * instance with another.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class PublishForegroundServiceSubcomponentBuilderProvider implements Provider<AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder> {
  final DaggerSupportAppComponent component;

  PublishForegroundServiceSubcomponentBuilderProvider(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent$Builder get() {
    return new DaggerSupportAppComponent$PublishForegroundServiceSubcomponentBuilder(component);
  }
}
