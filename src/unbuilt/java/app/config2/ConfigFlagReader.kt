/*
 * Reads boolean flags from the default remote config, which is fetched once when the reader is
 * constructed. A value is looked up in the active store first and then in the fallback store, and
 * only a match from the active store is recorded with the parameter handler.
 */
package app.config2

import configdata.ConfigStore
import configdata.ParameterReader
import core.AppInstance
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigComponent

class ConfigFlagReader {
     val remoteConfig: RemoteConfig
     init {
        remoteConfig = (AppInstance.getInstance()
            .get(RemoteConfigComponent::class.java) as RemoteConfigComponent).getDefault()

    }
    /**
     * For example, an active value of "maybe" matches neither pattern, so the lookup falls through
     * to the fallback store. A key that is missing or unmatched in both stores logs a miss and
     * returns false.
     */
    fun getBoolean(str: String?): Boolean {
        val handler: ParameterReader = remoteConfig.parameterHandler
        val activeStore: ConfigStore = handler.activeStore

        // The active values win; matching ones are reported to the handler
        val activeValue: String? = ParameterReader.readString(activeStore, str)
        if (activeValue != null) {
            if (ParameterReader.TRUE_PATTERN.matcher(activeValue).matches()) {
                handler.recordAccess(str, activeStore.getCurrent())
                return true
            }
            if (ParameterReader.FALSE_PATTERN.matcher(activeValue).matches()) {
                handler.recordAccess(str, activeStore.getCurrent())
                return false
            }
        }

        val fallbackValue: String? = ParameterReader.readString(handler.fallbackStore, str)
        if (fallbackValue != null) {
            if (ParameterReader.TRUE_PATTERN.matcher(fallbackValue).matches()) {
                return true
            }
            if (ParameterReader.FALSE_PATTERN.matcher(fallbackValue).matches()) {
                return false
            }
        }
        ParameterReader.logMissing(str, "Boolean")
        return false

    }

}
