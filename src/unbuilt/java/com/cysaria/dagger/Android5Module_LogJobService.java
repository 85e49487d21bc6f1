/*
 * Holder that cannot be instantiated, whose one abstract method exposes the LogJobService builder
 * as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class Android5Module_LogJobService {
  private Android5Module_LogJobService() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Android5Module_LogJobService$LogJobServiceSubcomponent$Builder builder);
}
