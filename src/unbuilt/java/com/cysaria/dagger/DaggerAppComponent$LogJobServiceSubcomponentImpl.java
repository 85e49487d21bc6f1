/*
 * Injects a LogJobService with the logging logic from the app component's
 * provideLoggingLogicProvider. inject is the entry point and delegates to the private helper.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.LogJobService;
import com.cysaria.android.job.LogJobService_MembersInjector;

final class DaggerAppComponent$LogJobServiceSubcomponentImpl implements Android5Module_LogJobService$LogJobServiceSubcomponent {
  final DaggerAppComponent appComponent;

  DaggerAppComponent$LogJobServiceSubcomponentImpl(DaggerAppComponent appComponent, DaggerAppComponent$LogJobServiceSubcomponentBuilder builder) {
    this.appComponent = appComponent;
  }

  @Override
  public void inject(LogJobService service) {
    injectLogJobService(service);
  }

  private LogJobService injectLogJobService(LogJobService instance) {
    // The provider is asked on every injection, so the provider decides whether services share one
    // logic object; nothing here decides that.
    LogJobService_MembersInjector.injectLogic(instance, this.appComponent.provideLoggingLogicProvider.get());
    return instance;
  }
}
