/*
 * Loads the events the user can pick from and exposes the outcome as loading, empty, failed with a
 * message, or a list to choose from; the work happens only when reloadEvents is called.
 */
package eu.dalmedex.scan.main.presentation.selectevent

import androidx.lifecycle.ViewModel
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

sealed interface SelectEventListUiState {
    data object Loading : SelectEventListUiState
    data object Empty : SelectEventListUiState
    data class Error(val exception: String) : SelectEventListUiState
    data class Selecting(val events: List<RemoteEvent>) : SelectEventListUiState
}

class SelectEventListViewModel(private val api: DalmedexApi) : ViewModel() {
    private val state = MutableStateFlow<SelectEventListUiState>(SelectEventListUiState.Loading)
    val uiState: StateFlow<SelectEventListUiState> = state

    /** Blocks while the server answers: call it off the UI thread. */
    fun reloadEvents() {
        state.value = SelectEventListUiState.Loading
        // A failure without a message falls back to the exception's toString; an empty answer
        // becomes Empty rather than an empty Selecting list.
        state.value = runCatching { api.fetchEvents() }.fold(
            onSuccess = { if (it.isEmpty()) SelectEventListUiState.Empty else SelectEventListUiState.Selecting(it) },
            onFailure = { SelectEventListUiState.Error(it.message ?: it.toString()) },
        )
    }
}
