/*
 * Holds the FeedTabFragment to be injected and creates the matching subcomponent. seedInstance
 * must be called with a non-null fragment before build, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$FeedTabFragmentSubcomponentBuilder extends AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private FeedTabFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FeedTabFragmentSubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_FeedTabFragment$FeedTabFragmentSubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.v3.ui.fragment.maintabs.FeedTabFragment must be set".
            throw new IllegalStateException(FeedTabFragment.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$FeedTabFragmentSubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(FeedTabFragment instance) {
        // A null argument is rejected here at once, so the check in build catches only a call that
        // never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
