/*
 * Reads and writes the app's settings in a Preferences DataStore and keeps the latest snapshot in
 * memory, so getters answer synchronously. The snapshot is loaded once, blocking, when the store
 * is built; after that only edit replaces it. Each getter falls back to a default when its key is
 * absent. Event selections are kept as one JSON string that is decoded on every read.
 */
package eu.dalmedex.desktop.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

/** One selected event with its check-in list, as stored in EVENT_SELECTIONS. */
data class EventSelection(val slug: String, val name: String, val subeventId: Long?, val listId: Long, val listName: String) {
    companion object {
        /**
         * Writes the keys that eventSelections reads. org.json's put with a null value drops the
         * key, so a null subeventId leaves no subevent_id field.
         */
        fun toJson(selections: List<EventSelection>): String = JSONArray(selections.map {
            JSONObject().put("slug", it.slug).put("name", it.name).put("subevent_id", it.subeventId)
                .put("list_id", it.listId).put("list_name", it.listName)
        }).toString()
    }
}

/** The app's settings; [prefs] always holds what the last [edit] wrote. */
class DataStoreConfigStore(private val dataStore: DataStore<Preferences>) {
    /**
     * Blocks the constructing thread until the store's current contents are read, so the first
     * getter call already sees saved settings.
     */
    private val state = MutableStateFlow(runBlocking { dataStore.data.first() })
    val prefs: StateFlow<Preferences> = state

    suspend fun edit(transform: suspend (MutablePreferences) -> Unit) {
        // dataStore.edit returns the preferences it committed, so the snapshot changes only after
        // the write succeeds; if edit throws, the old snapshot stays.
        state.value = dataStore.edit(transform)
    }

    private operator fun <T> get(key: Preferences.Key<T>): T? = state.value[key]

    /**
     * An empty key counts as unconfigured too, which makes Root start on the welcome screen.
     */
    val isConfigured get() = !this[PreferenceKeys.API_KEY].isNullOrEmpty()
    val apiUrl get() = this[PreferenceKeys.API_URL] ?: ""
    val apiKey get() = this[PreferenceKeys.API_KEY] ?: ""
    val offlineMode get() = this[PreferenceKeys.OFFLINE_MODE] ?: false
    val playSound get() = this[PreferenceKeys.PLAY_SOUND] ?: true
    val printBadges get() = this[PreferenceKeys.PRINT_BADGES] ?: false
    val printBadgesTwice get() = this[PreferenceKeys.PRINT_BADGES_TWICE] ?: false
    val syncAuto get() = this[PreferenceKeys.SYNC_AUTO] ?: true
    val uiHideNames get() = this[PreferenceKeys.UI_HIDE_NAMES] ?: false
    val uiReduceMotion get() = this[PreferenceKeys.UI_REDUCE_MOTION] ?: false
    val unpaidAsk get() = this[PreferenceKeys.UNPAID_ASK] ?: true
    val badgePrinterName get() = this[PreferenceKeys.BADGE_PRINTER_NAME]
    /**
     * BadgeFactory treats only the exact value landscape as landscape.
     */
    val badgePrinterOrientation get() = this[PreferenceKeys.BADGE_PRINTER_ORIENTATION] ?: "portrait"
    val preferredCameraName get() = this[PreferenceKeys.PREFERRED_CAMERA_NAME]
    val activeEventIndex get() = this[PreferenceKeys.ACTIVE_EVENT_INDEX] ?: 0
    /**
     * Absent means ENTRY; valueOf throws IllegalArgumentException for a stored name that is not a
     * CheckInType constant.
     */
    val scanType get() = TicketCheckProvider.CheckInType.valueOf(this[PreferenceKeys.SCAN_TYPE] ?: "ENTRY")

    /** A stored value of the older boolean setting is read as its policy. */
    val autoPrintBadges: BadgePrintPolicy
        get() = this[PreferenceKeys.AUTO_PRINT_BADGES_POLICY]?.let(BadgePrintPolicy::fromStorageValue)
            ?: if (this[PreferenceKeys.AUTO_PRINT_BADGES] == true) BadgePrintPolicy.SUCCESS else BadgePrintPolicy.NEVER

    /**
     * Decoded on every read. With duplicate slugs, selectedLists keeps the last entry's list id.
     */
    val eventSelections: List<EventSelection>
        get() {
            // A missing setting reads as an empty list; an entry lacking slug, name, list_id or
            // list_name makes getString or getLong throw.
            val array = JSONArray(this[PreferenceKeys.EVENT_SELECTIONS] ?: "[]")
            return List(array.length()) { i ->
                val o = array.getJSONObject(i)
                EventSelection(o.getString("slug"), o.getString("name"), o.optLongOrNull("subevent_id"),
                    o.getLong("list_id"), o.getString("list_name"))
            }
        }

    /** Event slug to check-in list id, for every selected event. */
    val selectedLists: Map<String, Long> get() = eventSelections.associate { it.slug to it.listId }
}

/**
 * isNull is true both for an absent key and for JSON null, so a subeventId that toJson dropped
 * reads back as null.
 */
private fun JSONObject.optLongOrNull(name: String): Long? = if (isNull(name)) null else getLong(name)
