/*
 * Records the CreateSnapStageActivity a subcomponent is wanted for and creates that subcomponent.
 * The activity must be seeded before build is called.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.CreateSnapStageActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$CreateSnapStageActivitySubcomponentBuilder extends AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent$Builder {
    private CreateSnapStageActivity seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$CreateSnapStageActivitySubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(CreateSnapStageActivity activity) {
        // Rejects a null activity immediately through Dagger's checkNotNull, which throws
        // NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public AndroidModule_CreateSnapStageActivity$CreateSnapStageActivitySubcomponent build() {
        // seedInstance stays null until it is set, so calling build first throws an
        // IllegalStateException that names the activity class.
        if (this.seedInstance == null) {
            throw new IllegalStateException(CreateSnapStageActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$CreateSnapStageActivitySubcomponentImpl(this.appComponent, this);
    }
}
