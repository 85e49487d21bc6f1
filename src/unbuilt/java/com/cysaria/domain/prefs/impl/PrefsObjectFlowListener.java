/*
 * Change listener that forwards each SharedPreferences callback to its owner's objectFlow handler.
 * It passes along the watched key, channel, owner and value type fixed at construction, and the
 * kind picks which handler and owner cast apply.
 */
package com.cysaria.domain.prefs.impl;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.n_2;

public final class PrefsObjectFlowListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final n_2 channel;
    public final String key;
    public final int kind;
    public final Object owner;
    public final Class valueType;

    public PrefsObjectFlowListener(String key, n_2 channel, Object owner, Class valueType, int kind) {
        this.kind = kind;
        this.key = key;
        this.channel = channel;
        this.owner = owner;
        this.valueType = valueType;
    }

    // kind 0 serves PrefsImpl, any other value SimplePrefsImpl
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        switch (this.kind) {
            case 0:
                // The listener does no key check itself. Both the watched key and the changed key
                // str go to the handler, which decides whether to emit.
                PrefsImpl$objectFlow$1.handlePreferenceChange(this.key, this.channel, (PrefsImpl) this.owner, this.valueType, sharedPreferences, str);
                return;
            default:
                SimplePrefsImpl$objectFlow$1.emitIfKeyChanged(this.key, this.channel, (SimplePrefsImpl) this.owner, this.valueType, sharedPreferences, str);
                return;
        }
    }
}
