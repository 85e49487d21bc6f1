/*
 * Supplies an OrmDatabase by resolving a DatabaseHelper from helperProvider and passing it to the
 * module's provideOrmDatabase. get() delegates to the static provideInstance, which calls
 * proxyProvideOrmDatabase. The helper is itself a separate binding that the provider must be able
 * to resolve.
 */
package com.cysaria.dagger;

import com.cysaria.v3.database.DatabaseHelper;
import com.cysaria.v3.database.OrmDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOrmDatabaseFactory implements Factory<OrmDatabase> {
  private final AppModule module;

  private final Provider<DatabaseHelper> helperProvider;

  public AppModule_ProvideOrmDatabaseFactory(AppModule module,
      Provider<DatabaseHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  /**
   * Each call resolves the helper provider and calls the module again; this factory stores nothing
   * between calls.
   */
  @Override
  public OrmDatabase get() {
    return provideInstance(module, helperProvider);
  }

  public static OrmDatabase provideInstance(AppModule module,
      Provider<DatabaseHelper> helperProvider) {
    return proxyProvideOrmDatabase(module, helperProvider.get());
  }

  public static AppModule_ProvideOrmDatabaseFactory create(AppModule module,
      Provider<DatabaseHelper> helperProvider) {
    return new AppModule_ProvideOrmDatabaseFactory(module, helperProvider);
  }

  /**
   * Throws NullPointerException with this message if provideOrmDatabase returns null.
   */
  public static OrmDatabase proxyProvideOrmDatabase(AppModule instance, DatabaseHelper helper) {
    return Preconditions.checkNotNull(instance.provideOrmDatabase(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
