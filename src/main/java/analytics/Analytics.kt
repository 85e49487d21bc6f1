package analytics

import com.cysaria.android.integration.AnalyticsManager

/**
 * Analytics of the app's own flows, reported through the event tracker.
 */
class Analytics(val tracker: AnalyticsManager) {

    /**
     * Reports how an upload of the stored API logs went.
     */
    fun logLoggingDebug(params: Map<String, String>) {
        tracker.track("logging_debug", *params.toList().toTypedArray())
    }

    companion object {

        /**
         * The event name of a post type (the PostTemplateModel TYPE_ constants); every type but
         * blog, logbook and market is a snap.
         */
        @JvmStatic
        fun postTypeName(type: Int): String =
            when (type) {
                0 -> "blog"
                1 -> "logbook"
                3 -> "market"
                else -> "snap"
            }
    }
}
