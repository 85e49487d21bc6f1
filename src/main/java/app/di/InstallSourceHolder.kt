package app.di

import android.content.Context
import app.config.InstallSourceResolver
import app.network.NetworkConfig
import com.cysaria.AppConfigUserAgent

class InstallSourceHolder(context: Context, val installSource: InstallSourceResolver) : NetworkConfig {

    /**
     * The user agent is built on first access and receives this holder as its network config.
     */
    val lazyTracker = lazy(AppConfigUserAgent(context, this))

    override val userAgent: String
        get() = lazyTracker.value

    /**
     * Requests made with the session cookies name the app and the device the same way.
     */
    override val deviceInfo: String
        get() = lazyTracker.value
}
