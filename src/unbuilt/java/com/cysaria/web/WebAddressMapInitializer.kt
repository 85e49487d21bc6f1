package com.cysaria.web

/**
 * Each call reads the map again from the provider's address source.
 */
internal class WebAddressMapInitializer(private val provider: WebAddressProvider) : Function0<WebAddressMap> {
    override operator fun invoke(): WebAddressMap {
        return provider.addressSource.webAddressMap
    }
}
