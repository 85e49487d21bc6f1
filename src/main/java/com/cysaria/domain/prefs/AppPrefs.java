/*
 * Stored app settings as getter and setter pairs: a backup request time, a preloaders map, a night
 * mode value, and the times two prompts were last shown.
 */
package com.cysaria.domain.prefs;

import com.cysaria.domain.model.PreloadersMap;

public interface AppPrefs {
    long getBackupRequestedAt();

    void setBackupRequestAt(long timestamp);

    PreloadersMap getPreloaders();

    void setPreloaders(PreloadersMap map);

    int getPreferredNightMode();

    void setPreferredNightMode(int mode);

    long getPostNotificationsPermissionShownAt();

    void setPostNotificationsPermissionShownAt(long value);

    long getInAppReviewShownAt();

    void setInAppReviewShownAt(long value);
}
