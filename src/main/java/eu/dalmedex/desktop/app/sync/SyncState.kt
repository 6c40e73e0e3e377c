/*
 * Sync status: idle, running with a message and progress, failed with a message, or done with a
 * time.
 */
package eu.dalmedex.desktop.app.sync

sealed interface SyncState {
    data object Idle : SyncState
    data class InProgress(val message: String, val progress: Float) : SyncState
    data class Error(val message: String) : SyncState
    data class Success(val time: Long) : SyncState
}
