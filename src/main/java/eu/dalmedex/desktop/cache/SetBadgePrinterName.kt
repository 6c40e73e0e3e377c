/*
 * Saves the badge printer name, or removes it when given null.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun setBadgePrinterName(prefs: MutablePreferences, value: String?) {
    // A preference key cannot hold null, so removing the key stands in for it.
    if (value != null) prefs[PreferenceKeys.BADGE_PRINTER_NAME] = value
    else prefs.remove(PreferenceKeys.BADGE_PRINTER_NAME)
}
