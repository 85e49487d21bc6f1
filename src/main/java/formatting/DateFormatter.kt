package formatting

import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Date formats shared by the HTTP log.
 */
object DateFormatter {
    /**
     * ISO 8601 with milliseconds and offset, e.g. 2024-01-05T09:03:07.120+03:00.
     */
    @JvmField
    val DEFAULT: DateTimeFormatter = ISODateTimeFormat.dateTime()
}
