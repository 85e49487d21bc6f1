package platform

import javax.inject.Inject

/**
 * The store's in-app review; bound in IntegrationModule.
 */
interface InAppReview

/**
 * It has no members or dependencies, so PlatformFactories.primary can build it directly.
 */
class InAppReviewImpl @Inject constructor() : InAppReview
