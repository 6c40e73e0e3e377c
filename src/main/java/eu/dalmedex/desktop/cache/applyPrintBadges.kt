/*
 * Writes the print-badges flag into the preferences being edited, overwriting any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyPrintBadges(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.PRINT_BADGES] = value
}
