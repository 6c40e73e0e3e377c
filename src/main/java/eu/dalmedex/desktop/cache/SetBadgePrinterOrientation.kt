/*
 * Stores the badge printer orientation as a free string; no allowed values are checked here.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setBadgePrinterOrientation(prefs: MutablePreferences, value: String) {
    prefs[PreferenceKeys.BADGE_PRINTER_ORIENTATION] = value
}
