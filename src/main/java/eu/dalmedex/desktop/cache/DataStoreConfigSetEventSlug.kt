/*
 * Writes the event slug into the given preferences; a null value removes the key instead of
 * storing anything.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setEventSlug(value: String?) {
    if(value != null){
        this[DataStoreConfig.PreferenceKeys.EVENT_SLUG] = value
    } else this.remove(DataStoreConfig.PreferenceKeys.EVENT_SLUG)

}
