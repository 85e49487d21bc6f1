/*
 * Change listener for the four limits flows of UpdatePrefsImpl. Each preferences callback goes,
 * with the channel and the owning prefs object, to the handler for body, feedback, info or
 * targeting limits.
 */
package com.cysaria.domain.prefs.impl;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.n_2;

public final class UpdateLimitsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final n_2 channel;
    public final int kind;
    public final UpdatePrefsImpl prefs;

    public UpdateLimitsListener(n_2 channel, UpdatePrefsImpl prefs, int kind) {
        this.kind = kind;
        this.channel = channel;
        this.prefs = prefs;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Kind 0 is body, 1 is feedback, 2 is info, and any other value is targeting.
        // PrefsFlowSupplier, which unregisters these listeners, uses 2 to 4 and its default for
        // the same four.
        switch (kind) {
            case 0:
                UpdatePrefsImpl$postBodyLimitsFlow$1.onPostBodyPrefChanged(channel, prefs, sharedPreferences, str);
                return;
            case 1:
                UpdatePrefsImpl$postFeedbackLimitsFlow$1.onPostFeedbackPrefChanged(channel, prefs, sharedPreferences, str);
                return;
            case 2:
                UpdatePrefsImpl$postInfoLimitsFlow$1.onPostInfoPrefChanged(channel, prefs, sharedPreferences, str);
                return;
            default:
                UpdatePrefsImpl$postTargetingLimitsFlow$1.onPostTargetingPrefChanged(channel, prefs, sharedPreferences, str);
                return;
        }
    }
}
