/*
 * Holds the HomeChildFragment to be injected and creates the matching subcomponent. seedInstance
 * must be called with a non-null fragment before build, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$HomeChildFragmentSubcomponentBuilder extends AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private HomeChildFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$HomeChildFragmentSubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_HomeChildFragment$HomeChildFragmentSubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.v3.ui.fragment.childtabs.HomeChildFragment must be set".
            throw new IllegalStateException(HomeChildFragment.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$HomeChildFragmentSubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(HomeChildFragment instance) {
        // Preconditions.checkNotNull throws on a null argument at once, so build's check only
        // catches a call that never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
