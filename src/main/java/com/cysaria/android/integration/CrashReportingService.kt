package com.cysaria.android.integration

import android.util.Log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Crash context of the app: custom keys and the log lines that the app's LogTree writes. No
 * crash-reporting backend is served, so lines and non-fatal exceptions go to the device log,
 * exceptions together with the keys set so far.
 */
class CrashReportingService {

    /**
     * Stamps each log line; SimpleDateFormat is not thread-safe, so callers format one at a time.
     */
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * A concurrent map, so keys may be set from any thread while an exception prints them.
     */
    private val keys = ConcurrentHashMap<String, String>()

    /**
     * Value first, then key; a later value replaces the earlier one.
     */
    fun setCustomKey(value: String, key: String) {
        keys[key] = value
    }

    fun log(line: String) {
        Log.i(TAG, line)
    }

    fun recordException(throwable: Throwable) {
        // The keys are printed as they stand at this moment, e.g. {screen=chat}.
        Log.e(TAG, "Non-fatal exception, keys: $keys", throwable)
    }

    private companion object {
        const val TAG = "CrashReporting"
    }
}
