/*
 * Stores the given check-in list name in the mutable preferences under its key.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyCheckInListName(value: String) {
    this[DataStoreConfig.PreferenceKeys.CHECKIN_LIST_NAME] = value
}
