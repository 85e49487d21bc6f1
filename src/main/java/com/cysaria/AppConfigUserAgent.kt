package com.cysaria

import android.content.Context
import android.os.Build
import app.network.NetworkConfig

internal class AppConfigUserAgent(
    private val context: Context,
    private val appConfig: NetworkConfig,
) : () -> String {

    override fun invoke(): String {
        // Tablet versus smartphone comes from a resource qualifier, so the same build reports
        // differently per device configuration.
        val screenSize = if (context.resources.getBoolean(R.bool.is_tablet)) "Tablet" else "Smartphone"
        // Argument order must match the placeholders in server_user_agent_mod; reordering silently
        // swaps fields in the header.
        return context.getString(R.string.app_name).let { appName ->
            context.getString(
                R.string.server_user_agent_mod,
                "3.120.925",
                Build.VERSION.RELEASE,
                screenSize,
                Build.MANUFACTURER,
                Build.MODEL,
                Build.DEVICE,
                29056011,
                appName
            )
        }
    }
}
