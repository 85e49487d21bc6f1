/*
 * Reads the web address map from the holder's current prefs on each call.
 */
package com.cysaria.web

import com.cysaria.domain.model.WebAddressMap

internal class WebAddressMapInitializer(private val provider: UpdatePrefsHolder) : Function0<WebAddressMap> {
    override operator fun invoke(): WebAddressMap {
        return provider.prefs.webAddressMap
    }
}
