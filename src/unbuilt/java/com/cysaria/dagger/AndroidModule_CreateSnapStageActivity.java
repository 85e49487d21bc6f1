/*
 * A binding module that maps the CreateSnapStageActivity subcomponent builder to an
 * AndroidInjector.Factory. The private constructor blocks instances, so it is only read as a
 * declaration.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnapStageActivity {
  private AndroidModule_CreateSnapStageActivity() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent$Builder builder);
}
