/*
 * Stores the check-in list id as a Long, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setCheckInListId(prefs: MutablePreferences, value: Long) {
    prefs[PreferenceKeys.CHECKIN_LIST_ID] = value
}
