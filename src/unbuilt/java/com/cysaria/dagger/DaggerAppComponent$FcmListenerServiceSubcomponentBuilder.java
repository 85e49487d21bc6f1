/*
 * Receives the FcmListenerService that a subcomponent is requested for and builds that
 * subcomponent. The service must be supplied before build.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$FcmListenerServiceSubcomponentBuilder extends AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent$Builder {
    private FcmListenerService seedInstance;
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FcmListenerServiceSubcomponentBuilder(DaggerAppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void seedInstance(FcmListenerService service) {
        // Uses checkNotNull so that a null service fails immediately with NullPointerException.
        this.seedInstance = Preconditions.checkNotNull(service);
    }

    @Override
    public AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent build() {
        // Makes build fail with IllegalStateException when no service was seeded, naming the
        // FcmListenerService class.
        if (this.seedInstance == null) {
            throw new IllegalStateException(FcmListenerService.class.getCanonicalName() + " must be set");
        }
        return new DaggerAppComponent$FcmListenerServiceSubcomponentImpl(this.appComponent, this);
    }
}
