/*
 * Abstract AndroidInjector.Builder typed to CreatePostFeedbackFragment, which builds that
 * fragment's injector from a seeded fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostFeedbackFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePost3FeedbackFragment$CreatePostFeedbackFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostFeedbackFragment> {}
