package limits

/**
 * Limits of a post's price and mileage (in km and in miles).
 */
data class PriceMileageLimits(val price: Int, val mileage: Int, val mileageMi: Int)
