/*
 * Android helpers: one asks the package manager whether a package is installed, and the other
 * hides the soft keyboard and then moves focus to the window's root view.
 */
package com.cysaria.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager

object SupportUtils {

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        return try {
            // A null name returns false without querying the package manager.
            if (packageName == null) return false
            val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            info != null
        } catch (ignored: PackageManager.NameNotFoundException) {
            // An unknown package throws NameNotFoundException, which becomes false.
            false
        }
    }

    fun hideKeyboard(activity: Activity?) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            // Without a focused view or window token the method returns early, skipping the focus
            // request below.
            val view = activity?.currentFocus ?: return
            val token = view.windowToken ?: return
            imm.hideSoftInputFromWindow(token, 0)
        }
        // Focus moves to the decor view; this also runs when no input manager is found.
        activity?.window?.decorView?.requestFocus()
    }
}
