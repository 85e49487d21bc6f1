package com.cysaria.android.integration

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

internal object RemoteConfigSettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {

    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        // A fetch gives up after five seconds.
        settings.fetchTimeoutInSeconds = 5
        // Cached values are reused for two hours (7200 seconds) before another fetch.
        settings.minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(2L)
    }
}
