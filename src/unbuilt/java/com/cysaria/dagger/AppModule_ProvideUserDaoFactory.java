/*
 * Supplies a PartnerDao: get delegates to provideInstance, which resolves a DriveDatabase from the
 * stored provider and hands it to AppModule's provideUserDao through the static proxy. The static
 * create builds the factory, while provideInstance and the proxy can be called without one.
 */
package com.cysaria.dagger;

import com.cysaria.v3.database.room.DriveDatabase;
import com.cysaria.v3.database.room.PartnerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserDaoFactory implements Factory<PartnerDao> {
    private final AppModule module;

    private final Provider<DriveDatabase> databaseProvider;

    public AppModule_ProvideUserDaoFactory(AppModule module, Provider<DriveDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PartnerDao get() {
        return provideInstance(module, databaseProvider);
    }

    public static PartnerDao provideInstance(AppModule module,
            Provider<DriveDatabase> databaseProvider) {
        // The database provider is queried on every call, so any sharing of the database depends
        // on how that provider was bound.
        return proxyProvideUserDao(module, databaseProvider.get());
    }

    public static AppModule_ProvideUserDaoFactory create(AppModule module,
            Provider<DriveDatabase> databaseProvider) {
        return new AppModule_ProvideUserDaoFactory(module, databaseProvider);
    }

    public static PartnerDao proxyProvideUserDao(AppModule instance, DriveDatabase database) {
        // A null DAO from the module method throws a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideUserDao(database), "Cannot return null from a non-@Nullable @Provides method");
    }
}
