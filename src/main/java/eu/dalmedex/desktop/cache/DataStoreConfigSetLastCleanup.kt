/*
 * Writes the given Long to the last-cleanup key, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setLastCleanup(value: Long) {
    this[DataStoreConfig.PreferenceKeys.LAST_CLEANUP] = value
}
