/*
 * Holder that cannot be instantiated, whose single abstract method hands the
 * FcmTokenUpdateJobService builder out as an AndroidInjector.Factory, despite the class name.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class Android5Module_Drive2GcmRegistrationService {
  private Android5Module_Drive2GcmRegistrationService() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent$Builder builder);
}
