/*
 * Holds the HomeTabFragment to be injected and creates the matching subcomponent. seedInstance
 * must be called with a non-null fragment before build, or build throws.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$HomeTabFragmentSubcomponentBuilder extends AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent$Builder {
    /**
     * Stays null until seedInstance runs, and build checks it.
     */
    private HomeTabFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$HomeTabFragmentSubcomponentBuilder(DaggerAppComponent appComponentParam) {
        super();
        this.appComponent = appComponentParam;
    }

    @Override
    public AndroidModule_HomeTabFragment$HomeTabFragmentSubcomponent build() {
        if (this.seedInstance == null) {
            // If build runs before seedInstance, the message reads
            // "com.cysaria.v3.ui.fragment.maintabs.HomeTabFragment must be set".
            throw new IllegalStateException(HomeTabFragment.class.getCanonicalName() + " must be set");
        } else {
            return new DaggerAppComponent$HomeTabFragmentSubcomponentImpl(this.appComponent, this);
        }
    }

    @Override
    public void seedInstance(HomeTabFragment instance) {
        // A null argument is rejected here at once, so the check in build catches only a call that
        // never happened.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }
}
