/*
 * Static logging wrappers that forward to android.util.Log only while Config.instance reports
 * tracing enabled, checking that flag on every call rather than caching it. logErrorAndReport also
 * sends the throwable to Crashlytics whenever Fabric is initialized, whatever the trace flag says.
 */
package com.cysaria.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.cysaria.v3.Config;

import io.fabric.sdk.android.Fabric;

public class LogHelper {
    public static void logInfo(String tag, String message) {
        if (Config.instance.isTraceEnabled()) {
            Log.i(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (Config.instance.isTraceEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (Config.instance.isTraceEnabled()) {
            Log.w(tag, message);
        }
    }

    public static void logWarningWithThrowable(String tag, String message, Throwable e) {
        if (Config.instance.isTraceEnabled()) {
            Log.w(tag, message, e);
        }
    }

    public static void logError(String tag, String message) {
        if (Config.instance.isTraceEnabled()) {
            Log.e(tag, message);
        }
    }

    @NonNull
    public static String getLogTag(Class<?> clazz) {
        // Prepends a fixed prefix to the simple class name, so a class named Foo yields "MF::Foo";
        // an anonymous class has an empty simple name and yields the prefix alone.
        return "MF::" + clazz.getSimpleName();
    }


    public static void logStackTrace(Throwable e) {
        if (Config.instance.isTraceEnabled()) {
            e.printStackTrace();
        }
    }

    public static void logErrorAndReport(String tag, String message, Throwable throwable) {
        if (Config.instance.isTraceEnabled()) {
            Log.e(tag, message);
            throwable.printStackTrace();
        }

        // This check sits outside the trace check, so exceptions still reach Crashlytics when
        // local logging is off; checking Fabric first keeps Crashlytics from being called before
        // Fabric is set up.
        if (Fabric.isInitialized()) {
            Crashlytics.logException(throwable);
        }
    }
}
