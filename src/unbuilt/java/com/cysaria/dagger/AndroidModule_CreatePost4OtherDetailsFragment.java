/*
 * Holder with a private constructor, so no instances exist; its one abstract method exposes the
 * CreatePostOtherDetailsFragment builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost4OtherDetailsFragment {
  private AndroidModule_CreatePost4OtherDetailsFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent$Builder builder);
}
