/*
 * Reports whether the running app's info carries the debuggable flag.
 */
package com.cysaria.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtil {

	public static boolean isDebuggable(Context c) {
		return (0 != (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
	}

}
