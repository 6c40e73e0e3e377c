/*
 * Stores the given JSON text unparsed under the known live event slugs key.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setKnownLiveEventSlugs(jsonString: String) {
    this[DataStoreConfig.PreferenceKeys.KNOWN_LIVE_EVENT_SLUGS] = jsonString
}
