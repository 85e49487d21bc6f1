package com.cysaria.android.integration

/**
 * The app's analytics events: a name with (parameter, value) pairs.
 */
interface AnalyticsManager {

    /**
     * Parameter values are strings, so numbers have to be converted before passing them.
     */
    fun track(event: String, vararg params: Pair<String, String>)
}
