/*
 * Overwrites the known-version preference entry with the given Long value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setKnownDalmedexVersion(value: Long) {
    this[DataStoreConfig.PreferenceKeys.DALMEDEX_KNOWN_VERSION] = value
}
