/*
 * Holds a two-way lookup between address-type keys and URL strings. getTypeByUrl scans the values
 * for a URL, and getUrlByType reads the map by key. AddressType limits the type strings to the
 * companion constants.
 */
package com.cysaria.domain.model

import android.net.Uri
import androidx.annotation.StringDef

data class WebAddressMap(
        val map: Map<String, String> = emptyMap()
) {
    companion object {
        const val MAIN = "main"
        const val INDEX = "index"
        const val FEED = "feed"
        const val SEARCH = "search"
        const val NOTIFICATIONS = "notifications"
        const val DASHBOARD = "dashboard"
        const val ADD_CAR = "addCar"
        const val PAY = "pay"
        const val ORI = "ori"
        const val BLACKLIST = "blacklist"
        const val SUPPORT = "support"
        const val SETTINGS = "settings"
        const val SET_PHONE = "setPhone"
        const val CONFIRM_EMAIL = "confirmEmail"
        const val MARKET_OFFER = "createMarketOffer"
        const val CARS = "cars"
    }

    /**
     * The argument and each stored value pass through the same Uri.parse/toString step before they
     * are compared. The first matching entry's key wins, so with duplicate URLs the map's
     * iteration order decides. An empty map or no match yields MAIN.
     */
    @AddressType
    fun getTypeByUrl(url: String) = Uri.parse(url).toString().let { normalized ->
        map.entries.firstOrNull { Uri.parse(it.value).toString() == normalized }?.key ?: MAIN
    }

    /**
     * Null when the map has no entry for the type.
     */
    fun getUrlByType(@AddressType type: String) = map[type]

    @StringDef(
            MAIN,
            INDEX,
            FEED,
            SEARCH,
            NOTIFICATIONS,
            DASHBOARD,
            ADD_CAR,
            PAY,
            ORI,
            BLACKLIST,
            SUPPORT,
            SETTINGS,
            SET_PHONE,
            CONFIRM_EMAIL,
            MARKET_OFFER,
            CARS
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AddressType
}
