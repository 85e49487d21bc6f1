package analytics

import logging.AppLogger

/**
 * The analytics service on the device. No analytics backend is served, so each event is written
 * to the app log with its parameters.
 */
class NativeAnalyticsService {

    fun logEvent(event: String, params: Map<String, String>) {
        // The params are printed in the map's own form, e.g. {selected_item=album}.
        AppLogger.i("Analytics event %s %s", event, params)
    }
}
