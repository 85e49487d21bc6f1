/*
 * Abstract AndroidInjector.Builder typed to UnreadUpdateJobService, which builds that service's
 * injector from a seeded instance.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.UnreadUpdateJobService;

import dagger.android.AndroidInjector;

public abstract class Android5Module_UnreadUpdateJobService$UnreadUpdateJobServiceSubcomponent$Builder
    extends AndroidInjector.Builder<UnreadUpdateJobService> {}
