/*
 * Stores the play-sound flag as a Boolean preference, overwriting any previous setting.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setPlaySound(value: Boolean) {
    this[DataStoreConfig.PreferenceKeys.PLAY_SOUND] = value
}
