/*
 * Sets an UnreadUpdateJobService's logic and prefs fields, one per static method. Each plainly
 * assigns its argument and overwrites any earlier value.
 */
package com.cysaria.android.job;

import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.NotificationPrefs;

public final class UnreadUpdateJobService_MembersInjector {
  public static void injectLogic(UnreadUpdateJobService instance, Drive2Logic logic) {
    instance.logic = logic;
  }

  public static void injectPrefs(UnreadUpdateJobService instance, NotificationPrefs prefs) {
    instance.prefs = prefs;
  }
}
