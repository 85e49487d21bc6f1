/*
 * Supplies UpdatePrefs along the same path: get calls provideInstance, which resolves a Context
 * from the stored provider and passes it to AppModule's provideUpdatePrefs through the static
 * proxy. Nothing is cached, so each get call reaches the module method again.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.domain.prefs.UpdatePrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUpdatePrefsFactory implements Factory<UpdatePrefs> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public AppModule_ProvideUpdatePrefsFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public UpdatePrefs get() {
        return provideInstance(module, contextProvider);
    }

    public static UpdatePrefs provideInstance(AppModule module, Provider<Context> contextProvider) {
        return proxyProvideUpdatePrefs(module, contextProvider.get());
    }

    public static AppModule_ProvideUpdatePrefsFactory create(AppModule module,
            Provider<Context> contextProvider) {
        return new AppModule_ProvideUpdatePrefsFactory(module, contextProvider);
    }

    public static UpdatePrefs proxyProvideUpdatePrefs(AppModule instance, Context context) {
        // A null return from the module method throws a NullPointerException carrying this
        // message, so null never reaches the injection graph.
        return Preconditions.checkNotNull(instance.provideUpdatePrefs(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
