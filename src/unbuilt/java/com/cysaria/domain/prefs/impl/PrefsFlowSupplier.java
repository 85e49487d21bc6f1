/*
 * Holds the cleanup step for a SharedPreferences-backed flow: invoking it removes a change
 * listener from the preferences object that registered it. The kind code given at construction
 * picks both the owner's class and the matching unregister helper. owner, listener and kind must
 * therefore agree, or the casts throw ClassCastException. The helper's return value is passed back
 * as the result.
 */
package com.cysaria.domain.prefs.impl;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public final class PrefsFlowSupplier implements Function0 {
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;
    public final Object owner;
    public final int kind;

    public PrefsFlowSupplier(Object owner, SharedPreferences.OnSharedPreferenceChangeListener listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    // Unregisters the listener from the owner matching the kind
    @Override
    public final Object invoke() {
        // Kinds 0 and 1 pair with PrefsObjectFlowListener for PrefsImpl and SimplePrefsImpl. Kinds
        // 2, 3 and 4, and any other value, cover the body, feedback, info and targeting limits of
        // UpdatePrefsImpl.
        switch (kind) {
            case 0: {
                PrefsImpl prefsImpl = (PrefsImpl) owner;
                PrefsObjectFlowListener listener = (PrefsObjectFlowListener) this.listener;
                return PrefsImpl$objectFlow$1.unregisterListener(prefsImpl, listener);
            }
            case 1: {
                SimplePrefsImpl simplePrefsImpl = (SimplePrefsImpl) owner;
                PrefsObjectFlowListener listener = (PrefsObjectFlowListener) this.listener;
                return SimplePrefsImpl$objectFlow$1.unregisterListener(simplePrefsImpl, listener);
            }
            // UpdateLimitsListener numbers these differently: supplier kind 2 matches listener
            // kind 0, 3 matches 1, 4 matches 2, and the default matches its default.
            case 2: {
                UpdatePrefsImpl updatePrefsImpl = (UpdatePrefsImpl) owner;
                UpdateLimitsListener updateLimitsListener = (UpdateLimitsListener) this.listener;
                return UpdatePrefsImpl$postBodyLimitsFlow$1.unregisterPrefListener(updatePrefsImpl, updateLimitsListener);
            }
            case 3: {
                UpdatePrefsImpl updatePrefsImpl2 = (UpdatePrefsImpl) owner;
                UpdateLimitsListener listener2 = (UpdateLimitsListener) this.listener;
                return UpdatePrefsImpl$postFeedbackLimitsFlow$1.unregisterPrefListener(updatePrefsImpl2, listener2);
            }
            case 4: {
                UpdatePrefsImpl updatePrefsImpl3 = (UpdatePrefsImpl) owner;
                UpdateLimitsListener listener3 = (UpdateLimitsListener) this.listener;
                return UpdatePrefsImpl$postInfoLimitsFlow$1.unregisterPrefListener(updatePrefsImpl3, listener3);
            }
            default: {
                UpdatePrefsImpl updatePrefsImpl4 = (UpdatePrefsImpl) owner;
                UpdateLimitsListener listener4 = (UpdateLimitsListener) this.listener;
                return UpdatePrefsImpl$postTargetingLimitsFlow$1.unregisterPrefListener(updatePrefsImpl4, listener4);
            }
        }
    }
}
