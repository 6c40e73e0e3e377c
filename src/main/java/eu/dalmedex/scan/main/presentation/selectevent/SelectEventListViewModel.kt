package eu.dalmedex.scan.main.presentation.selectevent

import androidx.lifecycle.ViewModel
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import kotlinx.coroutines.flow.StateFlow

sealed interface SelectEventListUiState {
    data object Loading : SelectEventListUiState
    data object Empty : SelectEventListUiState
    data class Error(val exception: String) : SelectEventListUiState
    data class Selecting(val events: List<RemoteEvent>) : SelectEventListUiState
}

class SelectEventListViewModel(private val api: DalmedexApi) : ViewModel() {
    val uiState: StateFlow<SelectEventListUiState> = TODO()

    fun reloadEvents() { TODO() }
}
