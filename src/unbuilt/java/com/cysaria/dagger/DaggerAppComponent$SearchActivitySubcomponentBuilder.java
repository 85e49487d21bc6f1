/*
 * Builds the SearchActivity subcomponent once a SearchActivity has been seeded. The result is a
 * new DaggerAppComponent$SearchActivitySubcomponentImpl tied to the parent DaggerAppComponent from
 * the constructor.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.SearchActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$SearchActivitySubcomponentBuilder
        extends AndroidModule_SearchActivity$SearchActivitySubcomponent$Builder {
    private SearchActivity seedInstance;

    DaggerAppComponent$SearchActivitySubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_SearchActivity$SearchActivitySubcomponent build() {
        // A builder used without seedInstance fails here with IllegalStateException naming
        // SearchActivity.
        if (seedInstance == null) {
            throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$SearchActivitySubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(SearchActivity instance) {
        // Null is rejected at once by Preconditions.checkNotNull.
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
