/*
 * Keeps the CreateSnap2EditPhotoFragment to be injected and produces a
 * DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl linked to the parent
 * component. seedInstance is required before build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment;

import dagger.internal.Preconditions;

final class DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder
        extends AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent$Builder {
    private CreateSnap2EditPhotoFragment seedInstance;
    final DaggerSupportAppComponent component;

    DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentBuilder(DaggerSupportAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_CreateSnap2EditPhotoFragment$CreateSnap2EditPhotoFragmentSubcomponent build() {
        // build throws IllegalStateException when no seed was given, with the message
        // "com.cysaria.v3.ui.fragment.stages.CreateSnap2EditPhotoFragment must be set".
        if (seedInstance == null) {
            throw new IllegalStateException(
                    CreateSnap2EditPhotoFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerSupportAppComponent$CreateSnap2EditPhotoFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(CreateSnap2EditPhotoFragment instance) {
        // Preconditions.checkNotNull rejects null here, so seedInstance is either unset or a
        // non-null fragment.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
