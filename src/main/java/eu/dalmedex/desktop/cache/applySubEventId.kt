package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

/**
 * After this write, readers cannot tell null from an explicit 0.
 */
fun applySubEventId(
    preferences: MutablePreferences,
    value: Long?,
) {
    // A missing sub-event is stored as 0
    preferences[DataStoreConfig.PreferenceKeys.SUB_EVENT_ID] = value ?: 0L
}
