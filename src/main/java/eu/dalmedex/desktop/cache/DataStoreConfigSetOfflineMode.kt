/*
 * Stores the offline-mode flag as a Boolean preference, overwriting any previous setting.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setOfflineMode(value: Boolean) {
    this[DataStoreConfig.PreferenceKeys.OFFLINE_MODE] = value
}
