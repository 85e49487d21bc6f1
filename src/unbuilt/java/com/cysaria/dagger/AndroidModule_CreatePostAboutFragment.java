/*
 * Holder that cannot be instantiated; its one abstract method exposes the
 * CreatePostTargetingFragment builder as an AndroidInjector.Factory, despite the About in its
 * name.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePostAboutFragment {
  private AndroidModule_CreatePostAboutFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent$Builder builder);
}
