/*
 * Root singleton component that wires the app, service, network and builder modules together and
 * injects Drive2App.
 */
package com.cysaria.dagger

import com.cysaria.Drive2App

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AndroidSupportInjectionModule::class,
            AppModule::class,
            Android5Module::class,
            NetworkModule::class,
            BuilderModule::class
        ]
)
interface AppComponent : AndroidInjector<Drive2App> {
    /**
     * The seeded Drive2App instance becomes a binding that AppModule's providers take as a
     * parameter.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<Drive2App>()
}
