/*
 * Supplies analytics, crash reporting, remote config and platform helpers to the Dagger graph,
 * each scoped as a singleton. The nested Bindings interface maps the review and push interfaces to
 * their implementations, and providePlatformTools asks for those interfaces, so removing a binding
 * breaks that provider.
 */
package com.cysaria.dagger

import android.content.Context

import analytics.AnalyticsTracker
import analytics.NativeAnalyticsService

import com.cysaria.android.integration.AnalyticsManager
import com.cysaria.android.integration.CrashReportingService
import com.cysaria.android.integration.RemoteConfig

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import platform.InAppReview
import platform.InAppReviewImpl
import platform.PlatformTools
import platform.PushAvailability
import platform.PushAvailabilityImpl

@Module
class IntegrationModule {

    @Provides
    @Singleton
    fun provideRemoteConfig(): RemoteConfig = RemoteConfig()

    /**
     * Wraps the native analytics service in a one-element list inside an AnalyticsTracker, which
     * callers receive as AnalyticsManager; further services would be added to that list.
     */
    @Provides
    @Singleton
    fun provideAnalyticsManager(context: Context, nativeAnalyticsService: NativeAnalyticsService): AnalyticsManager =
        AnalyticsTracker(listOf(nativeAnalyticsService))

    @Provides
    @Singleton
    fun provideNativeAnalyticsService(context: Context) = NativeAnalyticsService()

    @Provides
    @Singleton
    fun provideCrashReportingService(): CrashReportingService = CrashReportingService()

    /**
     * The review dependency is required by the graph but not passed to the constructor; removing
     * it changes what must be bound.
     */
    @Provides
    @Singleton
    fun providePlatformTools(
        pushAvailability: PushAvailability,
        inAppReview: InAppReview,
    ): PlatformTools =
        PlatformTools(pushAvailability)

    /**
     * Each binding hands out the implementation Dagger supplies under the interface type that
     * providePlatformTools requests, as one instance per component.
     */
    @Module
    interface Bindings {

        @Binds
        @Singleton
        fun bindInAppReview(inAppReview: InAppReviewImpl): InAppReview

        @Binds
        @Singleton
        fun bindPushAvailability(manager: PushAvailabilityImpl): PushAvailability
    }
}
