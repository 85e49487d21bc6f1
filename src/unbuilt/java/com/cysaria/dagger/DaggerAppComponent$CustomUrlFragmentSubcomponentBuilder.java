/*
 * Keeps the CustomUrlFragment to build a subcomponent for and creates that subcomponent once the
 * fragment is present.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.childtabs.CustomUrlFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CustomUrlFragmentSubcomponentBuilder extends AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent$Builder {
    private CustomUrlFragment seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CustomUrlFragmentSubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(CustomUrlFragment fragment) {
        // checkNotNull throws NullPointerException on a null fragment, so only a non-null seed is
        // stored.
        this.seedInstance = Preconditions.checkNotNull(fragment);
    }

    @Override
    public AndroidModule_CustomUrlFragment$CustomUrlFragmentSubcomponent build() {
        // Without an earlier seedInstance call, build throws IllegalStateException naming the
        // fragment class.
        if (this.seedInstance == null) {
            throw new IllegalStateException(CustomUrlFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$CustomUrlFragmentSubcomponentImpl(this.appComponent, this);
    }
}
