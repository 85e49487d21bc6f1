/*
 * Assigns Drive2App's prefs and apiPrefs fields from the supplied instances. Each static method
 * sets one field and returns nothing.
 */
package com.cysaria;

import com.cysaria.domain.prefs.ApiPrefs;
import com.cysaria.domain.prefs.Prefs;

public final class Drive2App_MembersInjector {
  public static void injectPrefs(Drive2App instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectApiPrefs(Drive2App instance, ApiPrefs apiPrefs) {
    instance.apiPrefs = apiPrefs;
  }
}
