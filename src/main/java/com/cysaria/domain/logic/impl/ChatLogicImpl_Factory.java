/*
 * Dagger factory for ChatLogicImpl. create stores five providers, and each get reads all five in
 * order, casts them, and passes them to newInstance, which calls the constructor directly. The
 * logic object thus receives an Android Context, the API client, two separate database handles and
 * notification preferences.
 */
package com.cysaria.domain.logic.impl;

import android.content.Context;

import com.cysaria.domain.api.retrofit.Drive2Api;
import com.cysaria.domain.prefs.NotificationPrefs;
import com.cysaria.v3.database.room.DriveDatabase;
import app.wiring.DbProvider;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatLogicImpl_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider apiProvider;

  /**
   * Cast to DbProvider in get and kept apart from the DriveDatabase provider below. The two must
   * not be swapped, because get casts each value by its position.
   */
  private final Provider ormDatabaseProvider;

  private final Provider roomDatabaseProvider;

  private final Provider notificationPrefsProvider;

  public ChatLogicImpl_Factory(Provider contextProvider,
      Provider apiProvider, Provider ormDatabaseProvider,
      Provider roomDatabaseProvider,
      Provider notificationPrefsProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.ormDatabaseProvider = ormDatabaseProvider;
    this.roomDatabaseProvider = roomDatabaseProvider;
    this.notificationPrefsProvider = notificationPrefsProvider;
  }

  @Override
  public ChatLogicImpl get() {
    // A fresh ChatLogicImpl is built on every call. A provider bound to the wrong type shows up
    // here as a ClassCastException on the first get.
    return newInstance((Context) contextProvider.get(), (Drive2Api) apiProvider.get(),
        (DbProvider) ormDatabaseProvider.get(), (DriveDatabase) roomDatabaseProvider.get(),
        (NotificationPrefs) notificationPrefsProvider.get());
  }

  public static ChatLogicImpl_Factory create(Provider contextProvider,
      Provider apiProvider, Provider ormDatabaseProvider,
      Provider roomDatabaseProvider,
      Provider notificationPrefsProvider) {
    return new ChatLogicImpl_Factory(contextProvider, apiProvider, ormDatabaseProvider, roomDatabaseProvider, notificationPrefsProvider);
  }

  public static ChatLogicImpl newInstance(Context context, Drive2Api api, DbProvider ormDatabase,
      DriveDatabase roomDatabase, NotificationPrefs notificationPrefs) {
    return new ChatLogicImpl(context, api, ormDatabase, roomDatabase, notificationPrefs);
  }
}
