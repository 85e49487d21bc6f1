/*
 * Holder that cannot be instantiated, whose one abstract method exposes the ChatJobService builder
 * as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class Android5Module_ChatJobService {
  private Android5Module_ChatJobService() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Android5Module_ChatJobService$ChatJobServiceSubcomponent$Builder builder);
}
