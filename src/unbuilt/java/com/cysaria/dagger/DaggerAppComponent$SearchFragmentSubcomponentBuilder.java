/*
 * Seeds a SearchFragment and then builds a DaggerAppComponent$SearchFragmentSubcomponentImpl on
 * the parent DaggerAppComponent. Each build call creates a new subcomponent instance.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.fragment.maintabs.SearchFragment;

import dagger.internal.Preconditions;

final class DaggerAppComponent$SearchFragmentSubcomponentBuilder
        extends
        AndroidModule_SearchFragment$SearchFragmentSubcomponent$Builder {
    private SearchFragment seedInstance;

    DaggerAppComponent$SearchFragmentSubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_SearchFragment$SearchFragmentSubcomponent build() {
        // The seeded fragment is the only precondition; without it, build throws
        // IllegalStateException carrying the fragment's canonical class name.
        if (seedInstance == null) {
            throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$SearchFragmentSubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(SearchFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
