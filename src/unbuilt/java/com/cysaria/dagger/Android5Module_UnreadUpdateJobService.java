/*
 * Holder that cannot be instantiated; its one abstract method returns the UnreadUpdateJobService
 * builder typed as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class Android5Module_UnreadUpdateJobService {
  private Android5Module_UnreadUpdateJobService() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Android5Module_UnreadUpdateJobService$UnreadUpdateJobServiceSubcomponent$Builder builder);
}
