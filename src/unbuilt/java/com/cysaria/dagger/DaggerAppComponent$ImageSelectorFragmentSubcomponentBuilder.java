/*
 * Holds the ImageSelectorFragment to be injected and creates the matching subcomponent.
 * seedInstance must be called with a non-null fragment before build, or build throws
 * IllegalStateException.
 */
package com.cysaria.dagger;

import com.cysaria.images.selector.ImageSelectorFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ImageSelectorFragmentSubcomponentBuilder extends AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private ImageSelectorFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$ImageSelectorFragmentSubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_ImageSelectorFragment$ImageSelectorFragmentSubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.images.selector.ImageSelectorFragment must be set".
            throw new IllegalStateException(ImageSelectorFragment.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$ImageSelectorFragmentSubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(ImageSelectorFragment instance) {
        // A null argument is rejected here at once, so the check in build catches only a call that
        // never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
