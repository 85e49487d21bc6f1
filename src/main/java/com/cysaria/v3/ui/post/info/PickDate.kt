/*
 * Event asking the screen to pick a date, starting from dateTime.
 */
package com.cysaria.v3.ui.post.info

import com.cysaria.v3.arch.ViewEvent
import org.joda.time.DateTime

data class PickDate(val dateTime: DateTime) : ViewEvent
