/*
 * Stores the failure message; null becomes an empty string, so this key stays present, unlike the
 * event slug's.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setLastFailedSyncMsg(value: String?) {
    this[DataStoreConfig.PreferenceKeys.LAST_FAILED_SYNC_MSG] = value ?: ""
}
