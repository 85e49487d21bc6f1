/*
 * Dagger module that generates an injector subcomponent for each of four job services, so their
 * fields get injected when the system creates them.
 */
package com.cysaria.dagger

import com.cysaria.android.job.ChatJobService
import com.cysaria.android.job.FcmTokenUpdateJobService
import com.cysaria.android.job.LogJobService
import com.cysaria.android.job.UnreadUpdateJobService

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Provides android service bindings
 */
@Module
abstract class Android5Module {

    @ContributesAndroidInjector
    abstract fun unreadUpdateJobService(): UnreadUpdateJobService

    @ContributesAndroidInjector
    abstract fun chatJobService(): ChatJobService

    /**
     * Dagger keys this binding on the return type; the method name plays no part.
     */
    @ContributesAndroidInjector
    abstract fun drive2GcmRegistrationService(): FcmTokenUpdateJobService

    @ContributesAndroidInjector
    abstract fun logJobService(): LogJobService
}
