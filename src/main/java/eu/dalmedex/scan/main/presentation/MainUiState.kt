/*
 * Screen states of the main flow, from choosing events and their check-in lists, through loading,
 * to scanning and handling one ticket; ScanData holds a scanned secret and the time it was read.
 */
package eu.dalmedex.scan.main.presentation

import eu.dalmedex.libpretixsync.setup.RemoteEvent

sealed interface MainUiState {
    data object SelectEvent : MainUiState
    data class SelectCheckInList(val event: RemoteEvent) : MainUiState
    data class SelectCheckInListsForMultipleEvents(val events: List<RemoteEvent>, val currentEventIndex: Int) : MainUiState
    data object Loading : MainUiState
    data object ReadyToScan : MainUiState
    data class HandlingTicket(val data: ScanData) : MainUiState
}

data class ScanData(val secret: String, val scanTimestamp: Long)
