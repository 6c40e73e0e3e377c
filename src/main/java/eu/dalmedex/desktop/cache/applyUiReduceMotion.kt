/*
 * Writes the reduce-motion UI flag into the preferences being edited, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyUiReduceMotion(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.UI_REDUCE_MOTION] = value
}
