/*
 * Injects an FcmListenerService with Drive2 logic and notification preferences, both read from the
 * parent component's providers. inject delegates to a private routine that sets the two members
 * through the service's members injector.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;
import com.cysaria.android.FcmListenerService_MembersInjector;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.NotificationPrefs;

final class DaggerAppComponent$FcmListenerServiceSubcomponentImpl implements AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent {
    final DaggerAppComponent appComponent;

    DaggerAppComponent$FcmListenerServiceSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$FcmListenerServiceSubcomponentBuilder builder) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(FcmListenerService service) {
        injectFcmListenerService(service);
    }

    private FcmListenerService injectFcmListenerService(FcmListenerService instance) {
        FcmListenerService_MembersInjector.injectLogic(instance, (Drive2Logic) this.appComponent.provideDrive2LogicProvider.get());
        // Assigned after the logic member; each value is cast from its provider, so a binding of
        // another type would throw ClassCastException.
        FcmListenerService_MembersInjector.injectPrefs(instance, (NotificationPrefs) this.appComponent.provideNotificationPrefsProvider.get());
        return instance;
    }
}
