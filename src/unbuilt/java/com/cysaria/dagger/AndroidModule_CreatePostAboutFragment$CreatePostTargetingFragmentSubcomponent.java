/*
 * AndroidInjector typed to CreatePostTargetingFragment; its inject method fills the injected
 * members of a given fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostTargetingFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePostAboutFragment$CreatePostTargetingFragmentSubcomponent extends AndroidInjector<CreatePostTargetingFragment> {

}
