package publish

/**
 * Bus event of a finished publishing: status 0 published, 2 failed; the post type (2 for a snap)
 * and the car id (-1 when none).
 */
data class PublishEvent(
    val status: Int,
    val typeId: Int,
    val carId: Long,
)
