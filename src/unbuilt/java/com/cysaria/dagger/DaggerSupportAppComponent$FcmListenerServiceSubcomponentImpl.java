/*
 * Injects an FcmListenerService with two values from the parent DaggerSupportAppComponent, the
 * Drive2Logic and the NotificationPrefs, both set through FcmListenerService_MembersInjector. No
 * presenter or dispatching injector is involved.
 */
package com.cysaria.dagger;

import com.cysaria.android.FcmListenerService;
import com.cysaria.android.FcmListenerService_MembersInjector;
import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.NotificationPrefs;

final class DaggerSupportAppComponent$FcmListenerServiceSubcomponentImpl implements AndroidModule_Drive2GcmListenerService$FcmListenerServiceSubcomponent {
  DaggerSupportAppComponent$FcmListenerServiceSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$FcmListenerServiceSubcomponentBuilder builder)  {
    this.component = component;

  }

  final DaggerSupportAppComponent component;

  @Override
  public void inject(FcmListenerService service) {
    injectFcmListenerService(service);
  }

  private FcmListenerService injectFcmListenerService(FcmListenerService instance) {
    // Each value is fetched from the parent's provider when inject runs and cast to the type the
    // injector method takes; the logic is set before the prefs.
    FcmListenerService_MembersInjector.injectLogic(instance, (Drive2Logic) component.provideDrive2LogicProvider.get());
    FcmListenerService_MembersInjector.injectPrefs(instance, (NotificationPrefs) component.provideNotificationPrefsProvider.get());
    return instance;
  }
}
