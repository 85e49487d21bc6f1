/*
 * Holds the FeedChildFragment to be injected and creates the matching subcomponent. seedInstance
 * must be called with a non-null fragment before build, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$FeedChildFragmentSubcomponentBuilder extends AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private FeedChildFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FeedChildFragmentSubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_FeedChildFragment$FeedChildFragmentSubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.v3.ui.fragment.childtabs.FeedChildFragment must be set".
            throw new IllegalStateException(FeedChildFragment.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$FeedChildFragmentSubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(FeedChildFragment instance) {
        // Preconditions.checkNotNull rejects a null argument at once, so the check in build
        // catches only a call that never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
