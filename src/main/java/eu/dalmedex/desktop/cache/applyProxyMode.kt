/*
 * Sets the proxy mode flag in the preferences being edited, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyProxyMode(
    preferences: MutablePreferences,
    value: Boolean,
) {
    preferences[DataStoreConfig.PreferenceKeys.PROXY_MODE] = value
}
