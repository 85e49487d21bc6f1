/*
 * Holds the ImageViewerActivity to be injected and creates its subcomponent. seedInstance must be
 * called with a non-null activity before build; otherwise build throws IllegalStateException.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.ImageViewerActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$ImageViewerActivitySubcomponentBuilder extends AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private ImageViewerActivity seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$ImageViewerActivitySubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_ImageViewerActivity$ImageViewerActivitySubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.v3.ui.activity.ImageViewerActivity must be set".
            throw new IllegalStateException(ImageViewerActivity.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$ImageViewerActivitySubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(ImageViewerActivity instance) {
        // Preconditions.checkNotNull throws on a null argument at once, so build's check only
        // catches a call that never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
