/*
 * Sets the migration-complete flag to true inside a preferences edit the caller already holds.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys

internal fun markMigrationComplete(prefs: MutablePreferences) {
    prefs[PreferenceKeys.MIGRATION_COMPLETE] = true
}
