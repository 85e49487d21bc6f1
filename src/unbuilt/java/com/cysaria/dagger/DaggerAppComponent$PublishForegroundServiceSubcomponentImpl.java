/*
 * Injects a PublishForegroundService. inject forwards to injectPublishForegroundService, which
 * takes a Drive2Api, PublishLogic, Prefs and EventBus from the parent component's providers and
 * sets each through PublishForegroundService_MembersInjector. Of the constructor arguments, only
 * the parent component is kept.
 */
package com.cysaria.dagger;

import com.cysaria.android.PublishForegroundService;
import com.cysaria.android.PublishForegroundService_MembersInjector;
import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.logic.PublishLogic;
import com.cysaria.domain.prefs.Prefs;

import org.greenrobot.eventbus.EventBus;

final class DaggerAppComponent$PublishForegroundServiceSubcomponentImpl
        implements AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent {
    final DaggerAppComponent component;

    DaggerAppComponent$PublishForegroundServiceSubcomponentImpl(
            DaggerAppComponent component,
            DaggerAppComponent$PublishForegroundServiceSubcomponentBuilder builder) {
        this.component = component;
    }

    @Override
    public void inject(PublishForegroundService service) {
        injectPublishForegroundService(service);
    }

    /**
     * Members are set in the order api, logic, prefs, event bus. Each provider result is cast, so
     * a provider yielding another type throws ClassCastException and the members after it stay
     * unset.
     */
    private PublishForegroundService injectPublishForegroundService(PublishForegroundService instance) {
        PublishForegroundService_MembersInjector.injectApi(instance, (Drive2Api) component.provideDrive2ApiProvider.get());
        PublishForegroundService_MembersInjector.injectLogic(instance, (PublishLogic) component.providePublishLogicProvider.get());
        PublishForegroundService_MembersInjector.injectPrefs(instance, (Prefs) component.providePrefsProvider.get());
        PublishForegroundService_MembersInjector.injectEventBus(instance, (EventBus) component.provideEventBusProvider.get());
        return instance;
    }
}
