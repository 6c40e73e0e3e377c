/*
 * Stores the event selections JSON string exactly as given, without parsing or checking it.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyEventSelections(jsonString: String) {
    this[DataStoreConfig.PreferenceKeys.EVENT_SELECTIONS] = jsonString
}
