/*
 * Stores the CreateSnap1PickPhotoFragment to be injected and builds the matching subcomponent
 * bound to the parent component. Calls must go seedInstance first, then build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder
        extends AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent$Builder {
    private CreateSnap1PickPhotoFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_CreateSnap1PickPhotoFragment$CreateSnap1PickPhotoFragmentSubcomponent build() {
        // Without a seed, build throws IllegalStateException reading
        // "com.cysaria.v3.ui.fragment.stages.CreateSnap1PickPhotoFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(
                    CreateSnap1PickPhotoFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$CreateSnap1PickPhotoFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(CreateSnap1PickPhotoFragment instance) {
        // A null fragment is rejected by Preconditions.checkNotNull, so a later null check in
        // build can only mean the seed was never set.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
