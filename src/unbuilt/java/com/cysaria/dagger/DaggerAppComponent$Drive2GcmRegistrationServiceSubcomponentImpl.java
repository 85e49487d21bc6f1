/*
 * Injects a Drive2GcmRegistrationService by setting its single member, the auth logic taken from
 * the parent component's provider.
 */
package com.cysaria.dagger;

import com.cysaria.android.Drive2GcmRegistrationService;
import com.cysaria.android.Drive2GcmRegistrationService_MembersInjector;
import com.cysaria.domain.logic.AuthLogic;

final class DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl implements AndroidModule_Drive2GcmRegistrationService$Drive2GcmRegistrationServiceSubcomponent {
    final DaggerAppComponent appComponent;

    DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$Drive2GcmRegistrationServiceSubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(Drive2GcmRegistrationService service) {
        injectDrive2GcmRegistrationService(service);
    }

    private Drive2GcmRegistrationService injectDrive2GcmRegistrationService(Drive2GcmRegistrationService instance) {
        // The cast narrows the provider's result to AuthLogic; a binding of another type would
        // throw ClassCastException here.
        Drive2GcmRegistrationService_MembersInjector.injectLogic(instance, (AuthLogic) this.appComponent.provideAuthLogicProvider.get());
        return instance;
    }
}
