package settings

/**
 * Look of the chat screen; corners is the bubble corner radius in pixels.
 */
data class UiSettings(val corners: Float)
