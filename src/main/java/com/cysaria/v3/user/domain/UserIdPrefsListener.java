/*
 * Bridges SharedPreferences change callbacks into a coroutine channel. Whenever the "user_id"
 * entry changes, the listener reads its current value from the stored preferences and sends it
 * into the producer scope.
 */
package com.cysaria.v3.user.domain;

import android.content.SharedPreferences;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class UserIdPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ProducerScope<String> userIdChannel;
    public final UserIdStorage prefsHolder;

    public UserIdPrefsListener(ProducerScope<String> channel, UserIdStorage userIdStorage) {
        this.userIdChannel = channel;
        this.prefsHolder = userIdStorage;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Calling equals on the literal means a null key simply does not match. Changes to other
        // keys are ignored.
        if ("user_id".equals(key)) {
            // A removed entry is sent as null. trySendBlocking blocks the calling thread until the
            // channel accepts the value or is closed, and its result is not checked.
            ChannelsKt.trySendBlocking(this.userIdChannel, this.prefsHolder.preferences.getString("user_id", null));
        }
    }
}
