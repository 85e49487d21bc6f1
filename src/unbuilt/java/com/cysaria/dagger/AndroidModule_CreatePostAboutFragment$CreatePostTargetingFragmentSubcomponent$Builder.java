/*
 * Abstract AndroidInjector.Builder typed to CreatePostTargetingFragment, which builds that
 * fragment's injector from a seeded fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostTargetingFragment> {}
