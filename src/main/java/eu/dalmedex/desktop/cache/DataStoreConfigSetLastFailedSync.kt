/*
 * Writes the given Long to the last-failed-sync key, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setLastFailedSync(value: Long) {
    this[DataStoreConfig.PreferenceKeys.LAST_FAILED_SYNC] = value
}
