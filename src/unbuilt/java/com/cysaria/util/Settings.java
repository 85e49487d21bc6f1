/*
 * Reads the user's notification and sound toggles from the default shared preferences. Each switch
 * is true when its preference was never set, so alerts and sounds stay on until the user turns
 * them off.
 */
package com.cysaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    /**
     * Opens the default SharedPreferences on every call, so a change made elsewhere is seen at the
     * next check.
     */
    private static boolean getBooleanValue(Context appContext, String key, boolean defaultValue){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean isMessageSoundEnabled(Context appContext){
        return getBooleanValue(appContext, "sound_message", true);
    }

    public static boolean isCommentSoundEnabled(Context appContext){
        return getBooleanValue(appContext, "sound_comment", true);
    }

    public static boolean isLikeNotificationEnabled(Context appContext){
        return getBooleanValue(appContext, "notify_like", true);
    }

    public static boolean isSubscriberNotificationEnabled(Context appContext){
        return getBooleanValue(appContext, "notify_subscriber", true);
    }

    public static boolean isMessageNotificationEnabled(Context appContext){
        return getBooleanValue(appContext, "notify_message", true);
    }

    public static boolean isCommentNotificationEnabled(Context appContext){
        return getBooleanValue(appContext, "notify_comment", true);
    }

}
