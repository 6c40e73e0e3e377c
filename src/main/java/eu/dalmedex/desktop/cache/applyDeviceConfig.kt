/*
 * Writes the API URL, key, device serial, device id, organizer slug and known version in one edit.
 * It also removes the stored timestamps, so a new configuration starts without any from the
 * previous one.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyDeviceConfig(url: String, key: String, serial: String, deviceId: Long, orgaSlug: String, sentVersion: Int) {
    this[DataStoreConfig.PreferenceKeys.API_URL] = url
    this[DataStoreConfig.PreferenceKeys.API_KEY] = key
    this[DataStoreConfig.PreferenceKeys.DEVICE_SERIAL] = serial
    this[DataStoreConfig.PreferenceKeys.API_DEVICE_ID] = deviceId
    this[DataStoreConfig.PreferenceKeys.ORGANIZER_SLUG] = orgaSlug
    // sentVersion goes to the same key that applyDeviceKnownVersion writes.
    this[DataStoreConfig.PreferenceKeys.DEVICE_KNOWN_VERSION] = sentVersion
    // Clear the stored download, cleanup and sync timestamps
    this.remove(DataStoreConfig.PreferenceKeys.LAST_DOWNLOAD)
    this.remove(DataStoreConfig.PreferenceKeys.LAST_CLEANUP)
    this.remove(DataStoreConfig.PreferenceKeys.LAST_SYNC)
    this.remove(DataStoreConfig.PreferenceKeys.LAST_FAILED_SYNC)
}
