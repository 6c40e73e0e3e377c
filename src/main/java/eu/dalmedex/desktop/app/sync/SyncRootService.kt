package eu.dalmedex.desktop.app.sync

import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.api.DalmedexApi
import kotlinx.coroutines.flow.StateFlow

/**
 * Reading this outside a SyncRoot provider throws instead of returning a default.
 */
val LocalSyncRootService = compositionLocalOf<SyncRootService> {
    error("No SyncRootService found! Make sure to provide it in SyncRoot.")
}

class SyncRootService(
    private val config: DataStoreConfigStore,
    private val api: DalmedexApi,
    private val appCache: AppCache,
) : ViewModel() {
    val syncState: StateFlow<SyncState> = TODO()
    val minimumSyncState: StateFlow<SyncState> = TODO()
    val showMainSyncProgress: StateFlow<Boolean> = TODO()

    fun onRouteChanged(route: String) { TODO() }

    fun skipFutureSyncs() { TODO() }
}
