/*
 * Stores the API URL string as given, with no checking or normalising.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setApiUrl(prefs: MutablePreferences, value: String) {
    prefs[PreferenceKeys.API_URL] = value
}
