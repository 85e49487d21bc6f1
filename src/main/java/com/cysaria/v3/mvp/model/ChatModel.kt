/*
 * Holds a chat id and the item types a chat list is built from; each item has a type code and a
 * time, and DayItem always uses TYPE_DAY.
 */
package com.cysaria.v3.mvp.model

import org.joda.time.DateTime

class ChatModel(val id: Long) {

    open class Item(val type: Int, val dateTime: DateTime)

    class DayItem(dateTime: DateTime) : Item(TYPE_DAY, dateTime)

    companion object {

        const val TAG = "ChatDataModel"

        const val TYPE_DAY = 0
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
    }

}
