/*
 * A binding module that maps the SocialAuthActivity subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_SocialAuthActivity {
  private AndroidModule_SocialAuthActivity() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_SocialAuthActivity$SocialAuthActivitySubcomponent$Builder builder);
}
