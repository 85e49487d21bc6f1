/*
 * AndroidInjector typed to CreatePostStageActivity; its inject method fills a given activity's
 * injected members.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreatePostStageActivity;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePostStageActivity$CreatePostStageActivitySubcomponent extends AndroidInjector<CreatePostStageActivity> {

}
