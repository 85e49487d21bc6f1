package app.network

/**
 * What the HTTP clients send about the app and the device.
 */
interface NetworkConfig {
    /**
     * The User-Agent of API requests made without a session.
     */
    val userAgent: String

    /**
     * The User-Agent of requests made with the session cookies.
     */
    val deviceInfo: String
}
