/*
 * Assigns the given Prefs directly to a DriveActivity's protected prefs field.
 */
package com.cysaria.v3.ui.activity;

import com.cysaria.domain.prefs.Prefs;

public final class DriveActivity_MembersInjector {
    public static void injectPrefs(DriveActivity instance, Prefs prefs) {
        instance.prefs = prefs;
    }
}
