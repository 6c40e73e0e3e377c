/*
 * Stores the known device name, writing an empty string when the name is null.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceKnownName(value: String?) {
    this[DataStoreConfig.PreferenceKeys.DEVICE_KNOWN_NAME] = if (value == null) "" else value
}
