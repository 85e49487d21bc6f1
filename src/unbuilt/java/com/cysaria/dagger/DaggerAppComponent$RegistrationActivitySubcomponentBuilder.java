/*
 * Holds the RegistrationActivity given to seedInstance and builds a
 * DaggerAppComponent$RegistrationActivitySubcomponentImpl over the parent DaggerAppComponent. A
 * null activity is refused at seeding, and a missing one at build.
 */
package com.cysaria.dagger;

import com.cysaria.v3.ui.activity.RegistrationActivity;

import dagger.internal.Preconditions;

final class DaggerAppComponent$RegistrationActivitySubcomponentBuilder
        extends
        AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent$Builder {
    private RegistrationActivity seedInstance;

    DaggerAppComponent$RegistrationActivitySubcomponentBuilder(
            DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public AndroidModule_RegistrationActivity$RegistrationActivitySubcomponent build() {
        // Reached when build comes before seedInstance; the message is the activity's canonical
        // class name with a must-be-set note.
        if (seedInstance == null) {
            throw new IllegalStateException(RegistrationActivity.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$RegistrationActivitySubcomponentImpl(component, this);
    }

    @Override
    public void seedInstance(RegistrationActivity instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
    }

    final DaggerAppComponent component;
}
