/*
 * Holder with a private constructor, so no instances exist; its one abstract method exposes the
 * CreatePostBodyFragment builder as a Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost1BodyFragment {
  private AndroidModule_CreatePost1BodyFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent$Builder builder);
}
