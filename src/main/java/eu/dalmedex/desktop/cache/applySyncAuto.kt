/*
 * Sets the automatic sync flag in the preferences being edited, overwriting any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applySyncAuto(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.SYNC_AUTO] = value
}
