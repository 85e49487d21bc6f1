/*
 * Fills the fields of an existing FcmTokenUpdateJobService from the shared app component. inject
 * hands the instance to a private helper, which sets its logic field through
 * FcmTokenUpdateJobService_MembersInjector using the AuthLogic provider.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.FcmTokenUpdateJobService;
import com.cysaria.android.job.FcmTokenUpdateJobService_MembersInjector;
import com.cysaria.domain.logic.AuthLogic;

final class DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentImpl implements Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent {
    /**
     * Parent component. The AuthLogic is read from its provider each time a service is injected
     * and is not kept here.
     */
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentImpl(DaggerAppComponent appComponentParam, DaggerAppComponent$FcmTokenUpdateJobServiceSubcomponentBuilder builder) {
        this.appComponent = appComponentParam;
    }

    @Override
    public void inject(FcmTokenUpdateJobService instance) {
        this.injectFcmTokenUpdateJobService(instance);
    }

    private FcmTokenUpdateJobService injectFcmTokenUpdateJobService(FcmTokenUpdateJobService instance) {
        // The provider result is cast to AuthLogic, so a value of another type would fail here
        // with ClassCastException.
        FcmTokenUpdateJobService_MembersInjector.injectLogic(instance, (AuthLogic)this.appComponent.provideAuthLogicProvider.get());
        return instance;
    }
}
