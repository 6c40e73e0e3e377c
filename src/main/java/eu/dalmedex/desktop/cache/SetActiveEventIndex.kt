/*
 * Writes the active event index into a preferences edit, replacing any previous value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setActiveEventIndex(prefs: MutablePreferences, value: Int) {
    prefs[PreferenceKeys.ACTIVE_EVENT_INDEX] = value
}
