/*
 * Overwrites only the stored device serial and leaves the other device settings unchanged.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceSerial(value: String) {
    this[DataStoreConfig.PreferenceKeys.DEVICE_SERIAL] = value
}
