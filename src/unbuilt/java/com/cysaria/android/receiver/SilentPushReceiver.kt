/*
 * Broadcast receiver with no body; its Dagger base injects it on each receive.
 */
package com.cysaria.android.receiver

import dagger.android.DaggerBroadcastReceiver

class SilentPushReceiver : DaggerBroadcastReceiver()
