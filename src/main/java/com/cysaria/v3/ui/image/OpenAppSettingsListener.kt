/*
 * On click, opens the system details screen for the app's own package; when no activity handles
 * that intent, the exception is only logged rather than crashing.
 */
package com.cysaria.v3.ui.image

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import logging.AppLogger

class OpenAppSettingsListener : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        val uri = Uri.fromParts("package", context.packageName, null)
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.e(e)
        }
    }
}
