/*
 * Stores the API key string, overwriting any earlier key in the same preferences.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setApiKey(prefs: MutablePreferences, value: String) {
    prefs[PreferenceKeys.API_KEY] = value
}
