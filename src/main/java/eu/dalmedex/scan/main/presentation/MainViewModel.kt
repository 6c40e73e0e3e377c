package eu.dalmedex.scan.main.presentation

import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.scan.tickets.data.ResultState
import kotlinx.coroutines.flow.StateFlow

class MainViewModel(private val config: DataStoreConfigStore, private val api: DalmedexApi) : ViewModel() {
    val uiState: StateFlow<MainUiState> = TODO()

    suspend fun selectEvent(event: RemoteEvent?) { TODO() }

    suspend fun selectMultipleEvents(events: List<RemoteEvent>) { TODO() }

    suspend fun selectCheckInList(list: CheckInList?) { TODO() }

    fun selectCheckInListForCurrentEvent(listId: Long?) { TODO() }

    suspend fun onHandleDirectScan(secret: String) { TODO() }

    suspend fun onHandleSearchResult(result: TicketCheckProvider.SearchResult) { TODO() }

    fun onHandleTicketHandlingDismissed() { TODO() }

    fun onTicketResultDetermined(state: ResultState) { TODO() }
}
