package analytics

import com.cysaria.android.integration.AnalyticsManager

/**
 * Sends every event to each analytics service, in order.
 */
class AnalyticsTracker(private val services: List<NativeAnalyticsService>) : AnalyticsManager {

    override fun track(event: String, vararg params: Pair<String, String>) {
        // The map is built once for all services; if a key is given twice, the last value wins.
        val values = params.toMap()
        services.forEach { it.logEvent(event, values) }
    }
}
