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
        // Each map entry becomes one parameter pair. The tracker builds a map from them again, so
        // the keys stay the same.
        tracker.track("logging_debug", *params.toList().toTypedArray())
    }

    /**
     * Reports the entry picked in the add-content sheet.
     */
    fun logAddButtonClick(selectedItem: String) {
        tracker.track("add_button_checked", "selected_item" to selectedItem)
    }

    companion object {

        /**
         * The event name of a post type (the PostTemplateModel TYPE_ constants); every type but
         * blog, logbook and market is a snap.
         */
        @JvmStatic
        fun postTypeName(type: Int): String =
            when (type) {
                // Type 2 and every unknown type fall through to snap.
                0 -> "blog"
                1 -> "logbook"
                3 -> "market"
                else -> "snap"
            }

        /**
         * The event label of an add-content result type (0 album, 1 car post, 2 blog post,
         * 3 form, 4 the text row of a user without cars).
         */
        @JvmStatic
        fun toLabel(type: Int): String =
            when (type) {
                // An unknown type is reported as its number. For example, 7 gives "7" rather than
                // failing.
                0 -> "album"
                1 -> "car"
                2 -> "blog"
                3 -> "form"
                4 -> "add_car"
                else -> type.toString()
            }
    }
}
