/*
 * Exposes top-level functions under the JVM class name ConfigKt for reaching AGConnect remote
 * config. The no-argument getInstance takes the default AGConnectInstance and hands it to
 * AGConnectConfig.getInstance. The one-argument form asks the given instance for its service
 * registered under AGConnectConfigImpl. Both throw NullPointerException when they have no
 * instance. The other functions have empty bodies or return a fixed Class object for a type in
 * their signature, and they read neither their arguments nor any config state.
 */
@file:JvmName("ConfigKt")

package com.huawei.agconnect.config.ktx

import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import com.huawei.agconnect.remoteconfig.ConfigValues
import com.huawei.agconnect.remoteconfig.internal.AGConnectConfigImpl
import l8.f_2

private val SERVICES_MAP: MutableMap<String, AGConnectConfig> = HashMap()

public fun applyDefault(resId: Int) {}

public fun fetch(): Class<f_2> = f_2::class.java

/** Remote config of the default AGConnect instance */
public fun getInstance(): AGConnectConfig {
    // A missing default instance becomes an error naming initialize(), so that call must come
    // first.
    val instance = AGConnectInstance.getInstance()
        ?: throw NullPointerException("The AGConnect SDK is not initialized. Please call the 'AGConnectInstance.initialize()' method first.")
    return AGConnectConfig.getInstance(instance)
}

public fun applyDefault(map: Map<String, Any>) {}

public fun fetch(interval: Long): Class<f_2> = f_2::class.java

public fun getInstance(instance: AGConnectInstance?): AGConnectConfig {
    if (instance == null) {
        throw NullPointerException("AGConnectInstance can not be null.")
    }
    // The service is looked up by the implementation class, and the result is cast to
    // AGConnectConfig.
    return instance.getService(AGConnectConfigImpl::class.java) as AGConnectConfig
}

public fun apply(values: ConfigValues) {}

public fun clearAll() {}

public fun getCustomAttributes(): Class<Map<*, *>> = Map::class.java

public fun getMergedAll(): Class<Map<*, *>> = Map::class.java

public fun getSource(key: String): Class<AGConnectConfig.SOURCE> = AGConnectConfig.SOURCE::class.java

public fun getValueAsBoolean(key: String): Class<Boolean> = Boolean::class.java

public fun getValueAsByteArray(key: String): Class<ByteArray> = ByteArray::class.java

public fun getValueAsDouble(key: String): Class<Double> = Double::class.java

public fun getValueAsLong(key: String): Class<Long> = Long::class.java

public fun getValueAsString(key: String): Class<String> = String::class.java

public fun loadLastFetched(): Class<ConfigValues> = ConfigValues::class.java

public fun setCustomAttributes(map: Map<String, String>) {}

public fun setDeveloperMode(enabled: Boolean) {}
