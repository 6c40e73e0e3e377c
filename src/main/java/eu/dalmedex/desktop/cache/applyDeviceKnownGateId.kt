/*
 * Stores the known gate id. A null id is written as 0, so it reads back as 0 instead of being
 * missing.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceKnownGateId(value: Long?) {
    this[DataStoreConfig.PreferenceKeys.DEVICE_KNOWN_GATE_ID] = if (value == null) 0 else value
}
