/*
 * Stores the API device id as a Long, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setApiDeviceId(prefs: MutablePreferences, value: Long) {
    prefs[PreferenceKeys.API_DEVICE_ID] = value
}
