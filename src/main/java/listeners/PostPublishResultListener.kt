package listeners

import publish.PublishEvent

/**
 * A screen told of the results of background publishing.
 */
interface PostPublishResultListener {

    /**
     * Called with each publishing result as a PublishEvent.
     */
    fun onPostPublishResultEvent(event: PublishEvent)
}
