/*
 * Supplies fixed API settings: the environment name, computed once on first read, plus the auth
 * key and platform strings.
 */
package com.cysaria.domain.api

import app.network.NetworkConfig

class ApiConfig(private val appConfig: NetworkConfig) {

    val environment: String by lazy {
        getProductionEnvironment()
    }

    private fun getProductionEnvironment() = "production"

    val authKeyId: String = "7"

    val authKeyValue: String = "YOUR_AUTH_KEY_VALUE"

    val authPlatform: String = "gcm"
}
