/*
 * Writes the hide-names UI flag into the preferences being edited, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyUiHideNames(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.UI_HIDE_NAMES] = value
}
