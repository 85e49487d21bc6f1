/*
 * An abstract builder through which Dagger's Android injection creates the injector for
 * CreateSnapStageActivity.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreateSnapStageActivity;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent$Builder extends AndroidInjector.Builder<CreateSnapStageActivity> {
}
