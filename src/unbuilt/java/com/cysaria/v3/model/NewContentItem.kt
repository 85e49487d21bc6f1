/*
 * Describes an item of new content. The NewContentType annotation restricts type to the five
 * string constants, id and url are optional, and toString yields only the title.
 */
package com.cysaria.v3.model

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class NewContentItem(@NewContentType val type: String, val title: String, val id: Long? = null, val url: String? = null) {
    companion object {
        const val TYPE_SNAP = "snap"
        const val TYPE_BLOG = "blog"
        const val TYPE_LOGBOOK = "logbook"
        const val TYPE_LINK = "link"
        const val TYPE_ADD_CAR = "newCar"

        @Retention(AnnotationRetention.RUNTIME)
        @StringDef(value = [TYPE_SNAP, TYPE_BLOG, TYPE_LOGBOOK, TYPE_LINK, TYPE_ADD_CAR])
        annotation class NewContentType
    }

    override fun toString() = title
}
