/*
 * Yields a new StartupActivity subcomponent builder per get() call. Each builder uses the parent
 * component supplied at construction, and no seeded state survives between calls.
 */
package com.cysaria.dagger;

import javax.inject.Provider;

class StartupActivitySubcomponentBuilderProvider implements Provider<AndroidModule_StartupActivity$StartupActivitySubcomponent$Builder> {
  final DaggerSupportAppComponent component;

  StartupActivitySubcomponentBuilderProvider(DaggerSupportAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidModule_StartupActivity$StartupActivitySubcomponent$Builder get() {
    return new DaggerSupportAppComponent$StartupActivitySubcomponentBuilder(component);
  }
}
