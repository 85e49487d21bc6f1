package app.di

import android.content.Context
import app.config.InstallSourceResolver
import app.network.NetworkConfig
import tracking.TrackerInitializer

class InstallSourceHolder(context: Context, val installSource: InstallSourceResolver) : NetworkConfig {

    /**
     * The tracker is built on first access and receives this holder as its network config.
     */
    val lazyTracker = lazy(TrackerInitializer(1, context, this))
}
