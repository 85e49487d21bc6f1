/*
 * Turns two preference flows of value triples into flows of limit objects, building each object
 * from the triple's three parts in order; each call returns a new mapped flow.
 */
package com.cysaria.v3.ui.post.domain

import com.cysaria.domain.prefs.UpdatePrefs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.mapLatest
import limits.ImageAttachLimit
import limits.PriceMileageLimits

@OptIn(ExperimentalCoroutinesApi::class)
class PostLimitsUseCase(
    val updatePrefs: UpdatePrefs
) {
    fun getBodyLimitsFlow() = updatePrefs.postBodyLimitsFlow().mapLatest {
        ImageAttachLimit(it.first, it.second, it.third)
    }
    fun getInfoLimitsFlow() = updatePrefs.postInfoLimitsFlow().mapLatest {
        PriceMileageLimits(it.first, it.second, it.third)
    }
}
