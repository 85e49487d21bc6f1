/*
 * Abstract AndroidInjector.Builder typed to CreatePostAdditionalInfoFragment, which builds that
 * fragment's injector once a fragment instance is seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostAdditionalInfoFragment> {}
