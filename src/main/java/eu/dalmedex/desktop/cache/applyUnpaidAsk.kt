/*
 * Writes the unpaid-ask flag into the preferences being edited, overwriting any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyUnpaidAsk(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.UNPAID_ASK] = value
}
