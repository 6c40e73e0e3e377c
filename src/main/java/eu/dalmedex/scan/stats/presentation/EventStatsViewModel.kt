/*
 * Fetches from the server the status of every list selected in the config and exposes the outcome
 * as a state flow that starts at Loading.
 */
package eu.dalmedex.scan.stats.presentation

import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.EventSelection
import eu.dalmedex.libpretixsync.api.DalmedexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

sealed interface EventStatsUiState {
    data object Loading : EventStatsUiState
    data class Loaded(val lists: List<Pair<EventSelection, DalmedexApi.ListStatus>>) : EventStatsUiState
    data class Error(val message: String) : EventStatsUiState
}

class EventStatsViewModel(private val config: DataStoreConfigStore, private val api: DalmedexApi) : ViewModel() {
    private val state = MutableStateFlow<EventStatsUiState>(EventStatsUiState.Loading)
    val uiState: StateFlow<EventStatsUiState> = state

    /** The figures of every selected list, from the server. */
    suspend fun reload() {
        // Runs on the IO dispatcher, and the state keeps its previous value until the whole reload
        // ends. It then becomes Loaded, with selections and statuses paired in selection order, or
        // Error if any single fetch throws. In that case the statuses already fetched are dropped
        // too.
        state.value = withContext(Dispatchers.IO) {
            runCatching { config.eventSelections.map { it to api.fetchListStatus(it.slug, it.listId) } }
        }.fold({ EventStatsUiState.Loaded(it) }, { EventStatsUiState.Error(it.message ?: it.toString()) })
    }
}
