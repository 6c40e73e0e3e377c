/*
 * Stores the API version number as an Int, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setApiVersion(prefs: MutablePreferences, value: Int) {
    prefs[PreferenceKeys.API_VERSION] = value
}
