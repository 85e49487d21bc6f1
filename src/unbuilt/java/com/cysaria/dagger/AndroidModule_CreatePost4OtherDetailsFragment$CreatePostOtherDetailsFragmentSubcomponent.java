/*
 * AndroidInjector typed to CreatePostOtherDetailsFragment; its inject method fills the injected
 * members of a given fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostOtherDetailsFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePost4OtherDetailsFragment$CreatePostOtherDetailsFragmentSubcomponent extends AndroidInjector<CreatePostOtherDetailsFragment> {

}
