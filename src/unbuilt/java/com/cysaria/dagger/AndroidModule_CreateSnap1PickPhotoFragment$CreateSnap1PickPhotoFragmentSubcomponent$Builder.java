/*
 * Abstract AndroidInjector.Builder typed to CreateSnap1PickPhotoFragment, which builds that
 * fragment's injector once a fragment instance is seeded.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.android.AndroidInjector;

public abstract class AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent$Builder
    extends AndroidInjector.Builder<CreateSnap1PickPhotoFragment> {}
