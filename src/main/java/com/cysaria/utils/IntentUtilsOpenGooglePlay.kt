package com.cysaria.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.cysaria.v3.ui.common.BaseActivity
import logging.AppLogger

private class IntentUtilsOpenGooglePlay(
    private val context: BaseActivity,
    private val packageId: String,
) : () -> Unit {

    override fun invoke() {
        Uri.parse("https://play.google.com/store/apps/details?id=${packageId}").let { uri ->
            Intent(Intent.ACTION_VIEW, uri).let {
                // Without a handler for the view intent, the failure is logged instead of
                // crashing.
                try {
                    context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logError(e)
                }
            }
        }
    }
}
