/*
 * Saves the badge print policy and deletes the older boolean key.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy

internal fun setAutoPrintBadges(prefs: MutablePreferences, value: BadgePrintPolicy) {
    // Preferences hold only simple values, so the policy is stored as its storageValue.
    prefs[PreferenceKeys.AUTO_PRINT_BADGES_POLICY] = value.storageValue
    // The policy key replaces the older boolean setting
    prefs.remove(PreferenceKeys.AUTO_PRINT_BADGES)
}
