/*
 * Alternative root singleton component: it uses the framework AndroidInjectionModule, takes
 * SupportBuilderModule in place of BuilderModule, and leaves out the job service module.
 */
package com.cysaria.dagger

import com.cysaria.Drive2App

import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

/**
 * Android support component
 */
@Singleton
@Component(
        modules = [
            AndroidInjectionModule::class,
            AppModule::class,
            NetworkModule::class,
            SupportBuilderModule::class
        ]
)
interface SupportAppComponent : AndroidInjector<Drive2App> {
    /**
     * Builder seeded with Drive2App, as in AppComponent.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<Drive2App>()
}
