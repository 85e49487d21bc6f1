/*
 * A binding module that maps the FcmListenerService subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances, so it is only read as a
 * declaration.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_Drive2GcmListenerService {
  private AndroidModule_Drive2GcmListenerService() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder builder);
}
