package com.cysaria.domain.logic.impl;

import android.content.Context;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.NotificationPrefs;
import com.cysaria.v3.database.room.DriveDatabase;
import app.wiring.DbProvider;
import factory.Factory;
import provider.Provider2;

/**
 * Builds ChatLogicImpl from five providers, resolving each one on every get().
 */
public final class ChatLogicImpl_Factory implements Factory {
  private final Provider2 contextProvider;

  private final Provider2 apiProvider;

  private final Provider2 ormDatabaseProvider;

  private final Provider2 roomDatabaseProvider;

  private final Provider2 notificationPrefsProvider;

  public ChatLogicImpl_Factory(Provider2 contextProvider,
      Provider2 apiProvider, Provider2 ormDatabaseProvider,
      Provider2 roomDatabaseProvider,
      Provider2 notificationPrefsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.ormDatabaseProvider = ormDatabaseProvider;
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.notificationPrefsProvider = notificationPrefsProvider;
  }

  @Override
  public ChatLogicImpl get() {
    // Both databases are passed. The ORM provider is cast to DbProvider and the Room provider to
    // DriveDatabase, so swapping the two providers fails with ClassCastException.
    return newInstance((Context) contextProvider.get(), (Drive2Api) apiProvider.get(),
        (DbProvider) ormDatabaseProvider.get(), (DriveDatabase) roomDatabaseProvider.get(),
        (NotificationPrefs) notificationPrefsProvider.get());
  }

  public static ChatLogicImpl_Factory create(Provider2 contextProvider,
      Provider2 apiProvider, Provider2 ormDatabaseProvider,
      Provider2 roomDatabaseProvider,
      Provider2 notificationPrefsProvider) {
    return new ChatLogicImpl_Factory(contextProvider, apiProvider, ormDatabaseProvider, roomDatabaseProvider, notificationPrefsProvider);
  }

  /**
   * The parameter order must match the ChatLogicImpl constructor. Context comes first, and
   * notificationPrefs comes last.
   */
  public static ChatLogicImpl newInstance(Context context, Drive2Api api, DbProvider ormDatabase,
      DriveDatabase roomDatabase, NotificationPrefs notificationPrefs) {
    return new ChatLogicImpl(context, api, ormDatabase, roomDatabase, notificationPrefs);
  }
}
