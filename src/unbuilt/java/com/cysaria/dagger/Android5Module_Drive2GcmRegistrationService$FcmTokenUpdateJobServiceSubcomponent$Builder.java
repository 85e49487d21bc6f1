/*
 * Abstract AndroidInjector.Builder typed to FcmTokenUpdateJobService, which builds that job
 * service's injector from a seeded instance.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.FcmTokenUpdateJobService;

import dagger.android.AndroidInjector;

public abstract class Android5Module_Drive2GcmRegistrationService$FcmTokenUpdateJobServiceSubcomponent$Builder
    extends AndroidInjector.Builder<FcmTokenUpdateJobService> {}
