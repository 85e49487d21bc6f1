/*
 * Stores the Drive2GcmRegistrationService instance a subcomponent is built for and produces that
 * subcomponent. build fails until the service has been seeded.
 */
package com.cysaria.dagger;

import com.cysaria.android.Drive2GcmRegistrationService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder extends AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent$Builder {
    private Drive2GcmRegistrationService seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(Drive2GcmRegistrationService service) {
        // A null service is rejected right away, because Dagger's checkNotNull throws
        // NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(service);
    }

    @Override
    public AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent build() {
        // Calling build before seedInstance leaves this field null, and the resulting exception
        // names the service's canonical class name.
        if (this.seedInstance == null) {
            throw new IllegalStateException(Drive2GcmRegistrationService.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl(this.appComponent, this);
    }
}
