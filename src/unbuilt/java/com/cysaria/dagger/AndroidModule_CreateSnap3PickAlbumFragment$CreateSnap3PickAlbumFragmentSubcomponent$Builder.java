/*
 * Abstract AndroidInjector.Builder typed to CreateSnap3PickAlbumFragment, which builds that
 * fragment's injector once a fragment instance is seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap3PickAlbumFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap3PickAlbumFragment$CreateSnap3PickAlbumFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreateSnap3PickAlbumFragment> {}
