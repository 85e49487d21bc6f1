/*
 * AndroidInjector typed to CreatePostAdditionalInfoFragment; its inject method fills the injected
 * members of a given fragment.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreatePostAdditionalInfoFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreatePost2AdditionalInfoFragment$CreatePostAdditionalInfoFragmentSubcomponent extends AndroidInjector<CreatePostAdditionalInfoFragment> {

}
