/*
 * Abstract AndroidInjector.Builder typed to CreatePostBodyFragment, which builds that fragment's
 * injector from a seeded fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostBodyFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost1BodyFragment$CreatePostBodyFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostBodyFragment> {}
