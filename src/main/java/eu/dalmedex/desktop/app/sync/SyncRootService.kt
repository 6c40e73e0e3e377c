/*
 * A view model runs a single loop that syncs the selected events through SyncManager on the IO
 * dispatcher. It publishes progress and results to state flows and writes success or failure
 * timestamps to the config store. The route, reported through onRouteChanged, gates the loop and,
 * together with the sync state, drives showMainSyncProgress. skipFutureSyncs stops the loop.
 */
package eu.dalmedex.desktop.app.sync

import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.setLastDownload
import eu.dalmedex.desktop.cache.setLastFailedSync
import eu.dalmedex.desktop.cache.setLastFailedSyncMsg
import eu.dalmedex.desktop.cache.setLastSync
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.sync.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.sync_running
import org.jetbrains.compose.resources.getString

val LocalSyncRootService = compositionLocalOf<SyncRootService> {
    error("No SyncRootService found! Make sure to provide it in SyncRoot.")
}

const val SYNC_INTERVAL_MILLIS = 60_000L

/**
 * Syncs the selected events when the selection changes (and at start), then every
 * [SYNC_INTERVAL_MILLIS] while SYNC_AUTO is on; never while the Welcome route shows.
 */
class SyncRootService(
    private val config: DataStoreConfigStore,
    private val api: DalmedexApi,
    private val appCache: AppCache,
) : ViewModel() {
    /**
     * Holds the latest state of any sync, including timer runs; it is set back to Idle when no
     * lists are selected.
     */
    private val state = MutableStateFlow<SyncState>(SyncState.Idle)
    val syncState: StateFlow<SyncState> = state
    private val minimum = MutableStateFlow<SyncState>(SyncState.Idle)

    /**
     * The syncs of the stored selection up to its first success: until then the selection's data is
     * missing, so the event dialog offers no new choice while one runs or after one failed, and a
     * failed one is retried on the timer even with SYNC_AUTO off.
     */
    val minimumSyncState: StateFlow<SyncState> = minimum
    /**
     * Null until the first route is reported; the loop cannot start before then.
     */
    private val route = MutableStateFlow<String?>(null)
    /**
     * Started eagerly, so the value stays current without collectors; for example, Main with Error
     * gives true, and Welcome with InProgress gives false.
     */
    val showMainSyncProgress: StateFlow<Boolean> = combine(route, state) { route, state ->
        route == Route.Main.route && (state is SyncState.InProgress || state is SyncState.Error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val job = viewModelScope.launch {
        // The selection of the previous pass; null at start, so a stored selection counts as
        // changed on the first pass.
        var synced: String? = null
        while (true) {
            // Checked on every pass, so while Welcome shows, the loop pauses and timer syncs wait.
            route.first { it != null && it != Route.Welcome.route }
            val selection = config.prefs.value[PreferenceKeys.EVENT_SELECTIONS]
            // Resetting to Idle makes the next sync count as "until success" again.
            if (selection != synced) minimum.value = SyncState.Idle
            if (selection != synced || config.syncAuto || minimum.value is SyncState.Error) sync()
            synced = selection
            // Waits up to 60 000 ms, but returns early when the selection changes, so a new choice
            // syncs on the next pass.
            withTimeoutOrNull(SYNC_INTERVAL_MILLIS) { config.prefs.first { it[PreferenceKeys.EVENT_SELECTIONS] != selection } }
        }
    }

    /** Uploads what was checked in offline, then downloads the selected events' data. */
    private suspend fun sync() {
        // An empty selection ends in Idle without touching the minimum state or the stored
        // timestamps.
        val slugs = config.selectedLists.keys.toList()
        if (slugs.isEmpty()) {
            state.value = SyncState.Idle
            return
        }
        // Captured once per run: after a first success, the minimum stays Success, and later runs
        // update only state.
        val untilSuccess = minimum.value !is SyncState.Success
        val report = { s: SyncState ->
            if (untilSuccess) minimum.value = s
            state.value = s
        }
        report(SyncState.InProgress(getString(Res.string.sync_running), 0f))
        val result = withContext(Dispatchers.IO) {
            runCatching { SyncManager(api, appCache.dataDir).sync(slugs) { message, progress -> report(SyncState.InProgress(message, progress)) } }
        }
        // A single timestamp is shared by both success keys or both failure keys.
        val now = System.currentTimeMillis()
        result.fold(
            onSuccess = {
                config.edit { it.setLastSync(now); it.setLastDownload(now) }
                report(SyncState.Success(now))
            },
            onFailure = { e ->
                val message = e.message ?: e.toString()
                config.edit { it.setLastFailedSync(now); it.setLastFailedSyncMsg(message) }
                report(SyncState.Error(message))
            },
        )
    }

    fun onRouteChanged(route: String) {
        this.route.value = route
    }

    fun skipFutureSyncs() {
        // The job is created once per view model, so this is permanent; routes are still recorded
        // and still feed showMainSyncProgress.
        job.cancel()
    }
}
