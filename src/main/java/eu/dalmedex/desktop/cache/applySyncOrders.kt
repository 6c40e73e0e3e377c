/*
 * Sets the order sync flag in the preferences being edited, overwriting any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applySyncOrders(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.SYNC_ORDERS] = value
}
