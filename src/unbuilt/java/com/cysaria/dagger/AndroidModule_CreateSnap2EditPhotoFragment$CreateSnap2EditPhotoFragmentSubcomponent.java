/*
 * AndroidInjector typed to CreateSnap2EditPhotoFragment; its inject method fills the injected
 * members of a given fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent extends AndroidInjector<CreateSnap2EditPhotoFragment> {

}
