/*
 * Converts the known device info JSON object to text and stores it. A null object is written as
 * the empty object string "{}".
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import org.json.JSONObject

internal fun MutablePreferences.applyDeviceKnownInfo(value: JSONObject?) {
    this[DataStoreConfig.PreferenceKeys.DEVICE_KNOWN_INFO] = if (value == null) "{}" else value.toString()
}
