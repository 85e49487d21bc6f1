/*
 * A binding module that maps the SilentPushReceiver subcomponent builder to an
 * AndroidInjector.Factory. The constructor is private.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_SilentReceiver {
  private AndroidModule_SilentReceiver() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_SilentReceiver$SilentPushReceiverSubcomponent$Builder builder);
}
