/*
 * Supplies a CrashReportingService from IntegrationModule, which needs no other inputs. The get
 * method delegates to the static provideCrashReportingService, so each request calls the module
 * anew and nothing is held between calls.
 */
package com.cysaria.dagger;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import com.cysaria.android.integration.CrashReportingService;

public final class IntegrationModule_ProvideCrashReportingServiceFactory implements Factory<CrashReportingService> {
  private final IntegrationModule module;

  public IntegrationModule_ProvideCrashReportingServiceFactory(IntegrationModule module) {
    this.module = module;
  }

  public static IntegrationModule_ProvideCrashReportingServiceFactory create(IntegrationModule module) {
    return new IntegrationModule_ProvideCrashReportingServiceFactory(module);
  }

  /**
   * If the module returns null, the check throws NullPointerException, so callers never receive
   * null.
   */
  public static CrashReportingService provideCrashReportingService(IntegrationModule module) {
    CrashReportingService instance = module.provideCrashReportingService();
    // Every value from the module goes through Preconditions.checkNotNullFromProvides before it is handed out.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }

  @Override
  public CrashReportingService get() {
    return provideCrashReportingService(module);
  }
}
