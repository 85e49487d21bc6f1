/*
 * Abstract AndroidInjector.Builder typed to ChatJobService, which builds that service's injector
 * from a seeded instance.
 */
package com.cysaria.dagger;

import com.cysaria.android.job.ChatJobService;

import dagger.android.AndroidInjector;

public abstract class Android5Module_ChatJobService$ChatJobServiceSubcomponent$Builder
    extends AndroidInjector.Builder<ChatJobService> {}
