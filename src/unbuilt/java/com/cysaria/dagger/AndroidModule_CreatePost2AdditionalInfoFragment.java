/*
 * Holder with a private constructor, so no instances exist; its single abstract method exposes the
 * CreatePostAdditionalInfoFragment builder as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost2AdditionalInfoFragment {
  private AndroidModule_CreatePost2AdditionalInfoFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent$Builder builder);
}
