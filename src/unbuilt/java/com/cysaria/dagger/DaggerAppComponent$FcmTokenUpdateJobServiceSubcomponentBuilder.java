/*
 * Holds the FcmTokenUpdateJobService a subcomponent is built for and creates the subcomponent. The
 * service must be seeded before build will succeed.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.FcmTokenUpdateJobService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentBuilder extends Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent$Builder {
    private FcmTokenUpdateJobService seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(FcmTokenUpdateJobService service) {
        // Dagger's checkNotNull throws NullPointerException on null, so only a real service is
        // recorded.
        this.seedInstance = Preconditions.checkNotNull(service);
    }

    @Override
    public Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent build() {
        // build refuses to proceed while no service has been seeded, throwing
        // IllegalStateException with the service's canonical class name.
        if (this.seedInstance == null) {
            throw new IllegalStateException(FcmTokenUpdateJobService.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentImpl(this.appComponent, this);
    }
}
