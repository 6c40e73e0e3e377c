/*
 * Stores the known device version, the same key that applyDeviceConfig sets from sentVersion.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceKnownVersion(value: Int) {
    this[DataStoreConfig.PreferenceKeys.DEVICE_KNOWN_VERSION] = value
}
