package platform

import dagger.internal.Factory

/**
 * The no-argument factories of the platform bindings that AppComponent hands PlatformTools:
 * primary builds the in-app review, secondary the push availability.
 */
class PlatformFactories<T> private constructor(private val kind: Int) : Factory<T> {

    /**
     * The cast holds only while kind 0 is paired with InAppReview and every other kind with
     * PushAvailability.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = when (kind) {
        // Each get builds a new instance; nothing is cached.
        0 -> InAppReviewImpl()
        else -> PushAvailabilityImpl()
    } as T

    companion object {
        @JvmField
        val primary = PlatformFactories<InAppReview>(0)

        @JvmField
        val secondary = PlatformFactories<PushAvailability>(1)
    }
}
