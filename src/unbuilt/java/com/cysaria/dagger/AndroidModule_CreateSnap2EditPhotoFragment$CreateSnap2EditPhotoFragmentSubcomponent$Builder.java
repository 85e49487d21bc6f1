/*
 * Abstract AndroidInjector.Builder typed to CreateSnap2EditPhotoFragment, which builds that
 * fragment's injector once a fragment instance is seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreateSnap2EditPhotoFragment> {}
