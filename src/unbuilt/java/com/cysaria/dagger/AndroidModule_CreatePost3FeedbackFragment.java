/*
 * Holder that cannot be instantiated, whose one abstract method hands out the
 * CreatePostFeedbackFragment builder typed as an AndroidInjector.Factory.
 */
package com.cysaria.dagger;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost3FeedbackFragment {
  private AndroidModule_CreatePost3FeedbackFragment() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent$Builder builder);
}
