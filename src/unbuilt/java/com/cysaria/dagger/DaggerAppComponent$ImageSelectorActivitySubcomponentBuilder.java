/*
 * Holds the ImageSelectorActivity to be injected and creates the matching subcomponent.
 * seedInstance must be called with a non-null activity before build, or build throws
 * IllegalStateException.
 */
package com.cysaria.dagger;

import com.cysaria.images.selector.ImageSelectorActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ImageSelectorActivitySubcomponentBuilder extends AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private ImageSelectorActivity seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$ImageSelectorActivitySubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_ImageSelectorActivity$ImageSelectorActivitySubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.images.selector.ImageSelectorActivity must be set".
            throw new IllegalStateException(ImageSelectorActivity.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$ImageSelectorActivitySubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(ImageSelectorActivity instance) {
        // Preconditions.checkNotNull throws on a null argument at once, so build's null check only
        // catches a call that never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
