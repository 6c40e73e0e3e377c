/*
 * Writes the print-badges-twice flag into the preferences being edited, overwriting any earlier
 * value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyPrintBadgesTwice(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.PRINT_BADGES_TWICE] = value
}
