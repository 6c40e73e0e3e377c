/*
 * Saves the scan type string in the preferences being edited, replacing any earlier value under
 * its key.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyScanType(
    preferences: MutablePreferences,
    value: String,
) {
    preferences[DataStoreConfig.PreferenceKeys.SCAN_TYPE] = value
}
