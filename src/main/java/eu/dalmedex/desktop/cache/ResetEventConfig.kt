/*
 * Wipes every stored preference, not only event keys, in the caller's edit.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal fun resetEventConfig(prefs: MutablePreferences) {
    prefs.clear()
}
