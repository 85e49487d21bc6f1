/*
 * Holder with a private constructor, so no instances exist; its one abstract method returns the
 * CreatePostStageActivity builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePostStageActivity {
  private AndroidModule_CreatePostStageActivity() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder builder);
}
