/*
 * Pairs a unit code, limited by the Code annotation to KM or MI, with a display label; toString
 * returns only the label.
 */
package com.cysaria.v3.model

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class DistanceUnit(@Code val code: String, val label: String) {
    companion object {
        const val KM = "KM"
        const val MILE = "MI"
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(value = [KM, MILE])
    annotation class Code

    override fun toString() = label
}
