/*
 * Writes the preferred camera name into the preferences being edited, replacing any earlier value.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.preferences.core.MutablePreferences

fun applyPreferredCameraName(
    preferences: MutablePreferences,
    value: String,
) {
    preferences[DataStoreConfig.PreferenceKeys.PREFERRED_CAMERA_NAME] = value
}
