/*
 * Abstract AndroidInjector.Builder typed to CreatePostOtherDetailsFragment, which builds that
 * fragment's injector once a fragment instance is seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostOtherDetailsFragment> {}
