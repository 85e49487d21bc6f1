/*
 * A profile shown in the menu; avatar and realName may be null.
 */
package com.cysaria.data.model

import com.cysaria.logic.api.model.Image

data class MenuProfile(
    val name: String,
    val url: String,
    val avatar: Image?,
    val realName: String?
)
