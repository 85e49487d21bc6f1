/*
 * Abstract AndroidInjector.Builder typed to CreatePostStageActivity, which builds that activity's
 * injector from a seeded activity instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreatePostStageActivity;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent$Builder
    extends AndroidInjector.Builder<CreatePostStageActivity> {}
