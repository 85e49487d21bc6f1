/*
 * Turns a triple of numbers into PriceMileageLimits, passing first, second and third as Ints in
 * that order.
 */
package com.cysaria.v3.ui.post.domain

import kotlin.Triple
import limits.PriceMileageLimits

internal object PostInfoLimitsUseCaseFlow1 {
    /**
     * toInt drops any fraction, so a Double 12.9 becomes 12.
     */
    fun map(triple: Triple<Number, Number, Number>): PriceMileageLimits =
        PriceMileageLimits(
            triple.first.toInt(),
            triple.second.toInt(),
            triple.third.toInt(),
        )
}
