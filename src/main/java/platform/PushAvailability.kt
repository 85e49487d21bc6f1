package platform

import javax.inject.Inject

/**
 * Whether the device can receive push messages; bound in IntegrationModule.
 */
interface PushAvailability

class PushAvailabilityImpl @Inject constructor() : PushAvailability
