/*
 * Supplies a Prefs instance for dependency injection: get passes the stored module and Context
 * provider to provideInstance, which resolves the Context and hands it to AppModule's providePrefs
 * through the static proxy. The static create builds the factory, while provideInstance and the
 * proxy can be called without one.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.domain.prefs.Prefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePrefsFactory implements Factory<Prefs> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvidePrefsFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Prefs get() {
        return provideInstance(module, contextProvider);
    }

    public static Prefs provideInstance(AppModule module, Provider<Context> contextProvider) {
        // The Context is resolved anew on every call, and nothing is cached here.
        return proxyProvidePrefs(module, contextProvider.get());
    }

    public static AppModule_ProvidePrefsFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AppModule_ProvidePrefsFactory(module, contextProvider);
    }

    public static Prefs proxyProvidePrefs(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.providePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
