/*
 * Abstract AndroidInjector.Builder typed to LogJobService, which builds its injector from a seeded
 * service instance.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.LogJobService;

import dagger.android.AndroidInjector;

public abstract class Android5Module_LogJobService$LogJobServiceSubcomponent$Builder
    extends AndroidInjector.Builder<LogJobService> {}
