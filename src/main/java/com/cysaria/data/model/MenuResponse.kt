/*
 * Menu data made of an optional profile and a list of sections.
 */
package com.cysaria.data.model

data class MenuResponse(
    val profile: MenuProfile?,
    val sections: List<MenuSection>
)
