package limits

/**
 * Limits of a post body: photo count, title length and text length.
 */
data class ImageAttachLimit(val uploadImagesCount: Int, val titleLimit: Int, val bodyLimit: Int)
