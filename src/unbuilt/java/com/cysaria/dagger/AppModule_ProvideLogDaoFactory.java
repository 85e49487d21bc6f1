/*
 * Supplies a LogDao by resolving a DriveDatabase from databaseProvider and passing it to the
 * module's provideLogDao. get() delegates to the static provideInstance, which calls
 * proxyProvideLogDao, so the DAO depends on the database binding being available first.
 */
package com.cysaria.dagger;

import com.cysaria.v3.database.room.DriveDatabase;
import com.cysaria.v3.database.room.LogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLogDaoFactory implements Factory<LogDao> {
  private final AppModule module;

  private final Provider<DriveDatabase> databaseProvider;

  public AppModule_ProvideLogDaoFactory(AppModule module, Provider<DriveDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Each call resolves the database provider again and asks the module for a LogDao; this factory
   * keeps neither value.
   */
  @Override
  public LogDao get() {
    return provideInstance(module, databaseProvider);
  }

  public static LogDao provideInstance(AppModule module,
      Provider<DriveDatabase> databaseProvider) {
    return proxyProvideLogDao(module, databaseProvider.get());
  }

  public static AppModule_ProvideLogDaoFactory create(AppModule module,
      Provider<DriveDatabase> databaseProvider) {
    return new AppModule_ProvideLogDaoFactory(module, databaseProvider);
  }

  /**
   * Throws NullPointerException with this message if provideLogDao returns null.
   */
  public static LogDao proxyProvideLogDao(AppModule instance, DriveDatabase database) {
    return Preconditions.checkNotNull(instance.provideLogDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
