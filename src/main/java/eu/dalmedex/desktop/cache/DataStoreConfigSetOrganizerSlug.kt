/*
 * Writes the non-null organizer slug; unlike the event slug, this setter never removes its key.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setOrganizerSlug(value: String) {
    this[DataStoreConfig.PreferenceKeys.ORGANIZER_SLUG] = value
}
