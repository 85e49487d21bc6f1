/*
 * AndroidInjector typed to CreateSnap1PickPhotoFragment; its inject method fills the injected
 * members of a given fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent extends AndroidInjector<CreateSnap1PickPhotoFragment> {

}
