/*
 * Writes the given Long to the last-download key, with no range check on it.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setLastDownload(value: Long) {
    this[DataStoreConfig.PreferenceKeys.LAST_DOWNLOAD] = value
}
