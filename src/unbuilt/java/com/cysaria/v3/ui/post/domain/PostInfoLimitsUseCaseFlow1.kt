package com.cysaria.v3.ui.post.domain

import kotlin.Triple

internal object PostInfoLimitsUseCaseFlow1 {
    /**
     * Number.toInt() truncates fractions and may overflow for large Long values.
     */
    fun map(triple: Triple<Number, Number, Number>): PostInfoLimits =
        PostInfoLimits(
            triple.first.toInt(),
            triple.second.toInt(),
            triple.third.toInt(),
        )
}
