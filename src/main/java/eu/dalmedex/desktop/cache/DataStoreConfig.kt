/*
 * Sets up the preferences DataStore behind the desktop cache and defines the typed keys stored in
 * it. createDataStore wraps the factory so callers only supply a file path. Each apply function in
 * this package writes one of these keys into a MutablePreferences. Every key object carries both
 * the stored name and the value type, so all reads and writes of a setting go through the same
 * definition.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import okio.Path.Companion.toPath

/**
 * The factory accepts only paths whose file name ends in .preferences_pb, so the path given to
 * createDataStore is expected to end with this name.
 */
const val DATA_STORE_FILE_NAME = "prefs.preferences_pb"

/**
 * The path lambda is passed to the factory unevaluated and converted to an okio Path when the
 * store resolves its file. Keep one store per file, because DataStore does not allow two active
 * stores on the same file.
 */
fun createDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(
        produceFile = { producePath().toPath() },
    )

object DataStoreConfig {
    // Each string is the name the value is saved under. Changing a name loses the value already
    // stored, and no two keys may share a name.
    object PreferenceKeys {
        val ACTIVE_EVENT_INDEX = intPreferencesKey("active_event_index")
        val API_DEVICE_ID = longPreferencesKey("api_device_id")
        val API_KEY = stringPreferencesKey("api_key")
        val API_URL = stringPreferencesKey("api_url")
        val API_VERSION = intPreferencesKey("api_version")
        val AUTO_PRINT_BADGES = booleanPreferencesKey("auto_print_badges")
        val AUTO_PRINT_BADGES_POLICY = stringPreferencesKey("auto_print_badges_policy")
        val BADGE_PRINTER_NAME = stringPreferencesKey("badge_printer_name")
        val BADGE_PRINTER_ORIENTATION = stringPreferencesKey("badge_printer_orientation")
        val CHECKIN_LIST_ID = longPreferencesKey("checkin_list_id")
        val CHECKIN_LIST_NAME = stringPreferencesKey("checkin_list_name")
        val DALMEDEX_KNOWN_VERSION = longPreferencesKey("dalmedex_known_version")
        val DEVICE_KNOWN_GATE_ID = longPreferencesKey("device_known_gate_id")
        val DEVICE_KNOWN_GATE_NAME = stringPreferencesKey("device_known_gate_name")
        val DEVICE_KNOWN_INFO = stringPreferencesKey("device_known_info")
        val DEVICE_KNOWN_NAME = stringPreferencesKey("device_known_name")
        val DEVICE_KNOWN_VERSION = intPreferencesKey("device_known_version")
        val DEVICE_SERIAL = stringPreferencesKey("device_serial")
        val EVENT_NAME = stringPreferencesKey("event_name")
        val EVENT_SELECTIONS = stringPreferencesKey("event_selections")
        val EVENT_SLUG = stringPreferencesKey("event_slug")
        val KNOWN_LIVE_EVENT_SLUGS = stringPreferencesKey("known_live_event_slugs")
        val LAST_CLEANUP = longPreferencesKey("last_cleanup")
        val LAST_DOWNLOAD = longPreferencesKey("last_download")
        val LAST_FAILED_SYNC = longPreferencesKey("last_failed_sync")
        val LAST_FAILED_SYNC_MSG = stringPreferencesKey("last_failed_sync_msg")
        val LAST_SYNC = longPreferencesKey("last_sync")
        val MIGRATION_COMPLETE = booleanPreferencesKey("migration_complete")
        val OFFLINE_MODE = booleanPreferencesKey("offline_mode")
        val ORGANIZER_SLUG = stringPreferencesKey("organizer_slug")
        val PLAY_SOUND = booleanPreferencesKey("play_sound")
        val PREFERRED_CAMERA_NAME = stringPreferencesKey("preferred_camera_name")
        val PRINT_BADGES = booleanPreferencesKey("print_badges")
        val PRINT_BADGES_TWICE = booleanPreferencesKey("print_badges_twice")
        val PROXY_MODE = booleanPreferencesKey("proxy_mode")
        val SCAN_TYPE = stringPreferencesKey("scan_type")
        /**
         * Holds 0 rather than being absent when applySubEventId was given null, so readers must
         * treat 0 as no sub-event.
         */
        val SUB_EVENT_ID = longPreferencesKey("sub_event_id")
        val SYNC_AUTO = booleanPreferencesKey("sync_auto")
        val SYNC_ORDERS = booleanPreferencesKey("sync_orders")
        val UI_HIDE_NAMES = booleanPreferencesKey("ui_hide_names")
        val UI_REDUCE_MOTION = booleanPreferencesKey("ui_reduce_motion")
        val UNPAID_ASK = booleanPreferencesKey("unpaid_ask")
    }
}
