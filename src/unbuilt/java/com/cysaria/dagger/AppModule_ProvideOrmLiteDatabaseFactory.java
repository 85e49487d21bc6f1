/*
 * Supplies a DatabaseHelper by resolving a Context from contextProvider and passing it to the
 * module's provideOrmLiteDatabase. get() goes through the static provideInstance to
 * proxyProvideOrmLiteDatabase. The resulting helper is the kind of value the OrmDatabase factory
 * consumes.
 */
package com.cysaria.dagger;

import android.content.Context;

import com.cysaria.v3.database.DatabaseHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOrmLiteDatabaseFactory implements Factory<DatabaseHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideOrmLiteDatabaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the Context and calls provideOrmLiteDatabase again, because this factory
   * caches no helper.
   */
  @Override
  public DatabaseHelper get() {
    return provideInstance(module, contextProvider);
  }

  public static DatabaseHelper provideInstance(AppModule module,
      Provider<Context> contextProvider) {
    return proxyProvideOrmLiteDatabase(module, contextProvider.get());
  }

  public static AppModule_ProvideOrmLiteDatabaseFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideOrmLiteDatabaseFactory(module, contextProvider);
  }

  /**
   * A null from provideOrmLiteDatabase becomes a NullPointerException carrying this message.
   */
  public static DatabaseHelper proxyProvideOrmLiteDatabase(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideOrmLiteDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
