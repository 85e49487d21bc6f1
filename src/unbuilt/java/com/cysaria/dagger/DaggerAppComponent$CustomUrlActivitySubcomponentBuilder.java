/*
 * Captures the CustomUrlActivity that a subcomponent will serve and builds it. build fails until
 * an activity has been given.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CustomUrlActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CustomUrlActivitySubcomponentBuilder extends AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent$Builder {
    private CustomUrlActivity seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CustomUrlActivitySubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(CustomUrlActivity activity) {
        // A null activity is refused at once; checkNotNull throws NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public AndroidModule_CustomUrlActivity$CustomUrlActivitySubcomponent build() {
        // Guards against build being called without a prior seedInstance, and reports the
        // activity's canonical class name.
        if (this.seedInstance == null) {
            throw new IllegalStateException(CustomUrlActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$CustomUrlActivitySubcomponentImpl(this.appComponent, this);
    }
}
