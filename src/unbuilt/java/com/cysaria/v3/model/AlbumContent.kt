/*
 * Pairs a list of pictures with the index of the selected one.
 */
package com.cysaria.v3.model

import com.cysaria.logic.api.model.Image

import y9.b_2

data class AlbumContent (
	@b_2("pictures")
	val pictures: List<Image>,
	@b_2("selectedIndex")
	val selectedIndex: Int
)
