/*
 * Sets or clears the event name. Unlike the gate and device name setters, a null value removes the
 * key instead of storing an empty default.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.applyEventName(value: String?) {
    if (value != null) {
        this[DataStoreConfig.PreferenceKeys.EVENT_NAME] = value
    } else {
        this.remove(DataStoreConfig.PreferenceKeys.EVENT_NAME)
    }
}
