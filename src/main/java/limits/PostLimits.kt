package limits

/**
 * The limits of a post's body from the site: photos, title length, text length.
 */
data class ImageAttachLimit(val uploadImagesCount: Int, val titleLimit: Int, val bodyLimit: Int)

/**
 * The limits of a post's info from the site: the highest price, and the highest mileage in km
 * and in miles.
 */
data class PriceMileageLimits(val price: Int, val mileageKm: Int, val mileageMi: Int)
