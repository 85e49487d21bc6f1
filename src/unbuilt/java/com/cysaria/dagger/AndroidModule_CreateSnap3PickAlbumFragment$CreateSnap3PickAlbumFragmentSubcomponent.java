/*
 * AndroidInjector typed to CreateSnap3PickAlbumFragment; its inject method fills the injected
 * members of a given fragment instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;

import dagger.android.AndroidInjector;

public interface AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent extends AndroidInjector<CreateSnap3PickAlbumFragment> {

}
