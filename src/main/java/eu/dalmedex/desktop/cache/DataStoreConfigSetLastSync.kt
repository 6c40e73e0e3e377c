/*
 * Writes the given Long to the last-sync key, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setLastSync(value: Long) {
    this[DataStoreConfig.PreferenceKeys.LAST_SYNC] = value
}
