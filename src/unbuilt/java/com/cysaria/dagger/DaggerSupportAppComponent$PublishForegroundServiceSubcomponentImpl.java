/*
 * Fills the dependency fields of a PublishForegroundService when inject is called. inject forwards
 * to a private helper, which takes an API client, publish logic, prefs and an event bus from the
 * parent component's providers and hands each one to PublishForegroundService_MembersInjector.
 */
package com.cysaria.dagger;

final class DaggerSupportAppComponent$PublishForegroundServiceSubcomponentImpl implements AndroidModule_PostPublishService$PublishForegroundServiceSubcomponent {
  /**
   * Parent component whose provider fields supply every injected value; this class keeps no other
   * state.
   */
  final DaggerSupportAppComponent component;

  DaggerSupportAppComponent$PublishForegroundServiceSubcomponentImpl(DaggerSupportAppComponent component, DaggerSupportAppComponent$PublishForegroundServiceSubcomponentBuilder builder) {
    this.component = component;
  }

  @java.lang.Override()
  public void inject(com.cysaria.android.PublishForegroundService service) {
    injectPublishForegroundService(service);
  }

  private com.cysaria.android.PublishForegroundService injectPublishForegroundService(com.cysaria.android.PublishForegroundService instance) {
    // Each provider is asked again on every inject call, because nothing is cached in this class.
    com.cysaria.android.PublishForegroundService_MembersInjector.injectApi(instance, component.provideDrive2ApiProvider.get());
    com.cysaria.android.PublishForegroundService_MembersInjector.injectLogic(instance, component.providePublishLogicProvider.get());
    com.cysaria.android.PublishForegroundService_MembersInjector.injectPrefs(instance, component.providePrefsProvider.get());
    com.cysaria.android.PublishForegroundService_MembersInjector.injectEventBus(instance, component.provideEventBusProvider.get());
    return instance;
  }
}
