package com.cysaria.v3.user.domain;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.m_2;
import kotlinx.coroutines.channels.n_2;

/**
 * Forwards changes of the "user_id" preference into a channel.
 */
public final class UserIdPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final n_2 userIdChannel;
    public final UserIdStorage prefsHolder;

    public UserIdPrefsListener(n_2 channel, UserIdStorage userIdStorage) {
        this.userIdChannel = channel;
        this.prefsHolder = userIdStorage;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored; a removed value is sent as null.
        if ("user_id".equals(key)) {
            ((m_2) this.userIdChannel).o(this.prefsHolder.preferences.getString("user_id", null));
        }
    }
}
