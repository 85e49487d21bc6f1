/*
 * A subcomponent type whose inject method fills the dependencies of a CreateSnapStageActivity
 * instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreateSnapStageActivity;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent extends AndroidInjector<CreateSnapStageActivity> {
}
