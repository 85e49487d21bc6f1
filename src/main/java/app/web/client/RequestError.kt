/*
 * Page state for a failed request, holding an optional request id.
 */
package app.web.client

data class RequestError(val requestId: String?) : PageState() {
    /**
     * Overrides the generated toString, so it prints "Error(...)" instead of "RequestError(...)".
     */
    override fun toString(): String = "Error(requestId=$requestId)"
}
