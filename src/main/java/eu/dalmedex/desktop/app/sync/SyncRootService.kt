package eu.dalmedex.desktop.app.sync

import androidx.compose.runtime.compositionLocalOf

/**
 * Reading this outside a SyncRoot provider throws instead of returning a default.
 */
val LocalSyncRootService = compositionLocalOf<SyncRootService> {
    error("No SyncRootService found! Make sure to provide it in SyncRoot.")
}
