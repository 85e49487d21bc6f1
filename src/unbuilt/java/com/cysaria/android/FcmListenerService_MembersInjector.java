/*
 * Fills an FcmListenerService's logic and prefs fields through two independent static setters, so
 * the order of calls does not matter.
 */
package com.cysaria.android;

import com.cysaria.domain.logic.Drive2Logic;
import com.cysaria.domain.prefs.NotificationPrefs;

public final class FcmListenerService_MembersInjector {
  public static void injectLogic(FcmListenerService instance, Drive2Logic logic) {
    instance.logic = logic;
  }

  public static void injectPrefs(FcmListenerService instance, NotificationPrefs prefs) {
    instance.prefs = prefs;
  }
}
