/*
 * Collects the LogJobService that the subcomponent is created for and builds that subcomponent
 * against the shared app component. seedInstance must be called with a non-null service before
 * build.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.LogJobService;

import dagger.internal.Preconditions;

final class DaggerAppComponent$LogJobServiceSubcomponentBuilder extends Android5Module_LogJobService$LogJobServiceSubcomponent$Builder {
  private LogJobService seedInstance;
  final DaggerAppComponent appComponent;

  DaggerAppComponent$LogJobServiceSubcomponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public Android5Module_LogJobService$LogJobServiceSubcomponent build() {
    // Calling build before any seedInstance fails here, and the message carries the service's
    // canonical class name.
    if (seedInstance == null) {
      throw new IllegalStateException(LogJobService.class.getCanonicalName() + " must be set");
    }
    return new DaggerAppComponent$LogJobServiceSubcomponentImpl(appComponent, this);
  }

  @Override
  public void seedInstance(LogJobService service) {
    this.seedInstance = Preconditions.checkNotNull(service);
  }
}
