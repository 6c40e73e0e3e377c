/*
 * Searches tickets as the user types, and lets the same field take a manually entered secret. The
 * view model turns edits of query into results. It waits for a 300 ms pause, drops blank queries,
 * runs the search on the IO dispatcher against the selected lists, and keeps the latest outcome in
 * a StateFlow. The composable writes every edit to query and shows results below the field. It
 * clears query when Enter submits the text as a secret and when a result is picked, which empties
 * results once the debounce passes.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.tickets.data.orderCodeAndPositionId
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.search_hint
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/**
 * Both opt-ins are needed for debounce, which is a flow preview API, and mapLatest, which is
 * experimental in kotlinx.coroutines.
 */
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class TicketSearchBarViewModel(
    private val provider: () -> TicketCheckProvider,
    private val config: DataStoreConfigStore,
) : ViewModel() {
    /**
     * Shared by the field and the search: the composable writes each keystroke here and results
     * reads from it.
     */
    val query = MutableStateFlow("")

    /** The matches of the query in every selected list, searched once typing pauses; none when it fails. */
    val results: StateFlow<List<TicketCheckProvider.SearchResult>> = query.debounce(300).mapLatest { query ->
        if (query.isBlank()) emptyList() else withContext(Dispatchers.IO) {
            try {
                // provider is called afresh for every search and selectedLists is read at that
                // moment, so a change to either applies to the next search without rebuilding the
                // view model; surrounding spaces are dropped before searching.
                provider().search(config.selectedLists, query.trim())
            } catch (e: Exception) {
                Logger.getLogger("TicketSearchBar").log(Level.WARNING, "Search failed", e)
                emptyList()
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
}

@Composable
fun TicketSearchBar(onSearchResult: (TicketCheckProvider.SearchResult) -> Unit, onSecret: (String) -> Unit) {
    val viewModel = koinViewModel<TicketSearchBarViewModel>()
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    val focusManager = LocalFocusManager.current
    Column {
        OutlinedTextField(
            value = query,
            onValueChange = { viewModel.query.value = it },
            modifier = Modifier.fillMaxWidth().padding(16.dp).onPreviewKeyEvent {
                if (it.key == Key.DirectionDown && it.type == KeyEventType.KeyDown) {
                    // Down hands focus to the next focusable element, such as the result list; the
                    // event counts as handled only if focus actually moved.
                    return@onPreviewKeyEvent focusManager.moveFocus(FocusDirection.Next)
                }
                // Any other key, any key release, and Enter on a blank query fall through to the
                // field unchanged.
                if (it.key != Key.Enter || it.type != KeyEventType.KeyDown || query.isBlank()) return@onPreviewKeyEvent false
                // The typed text is passed on trimmed as a secret, then the field is cleared so
                // the next entry starts empty.
                onSecret(query.trim())
                viewModel.query.value = ""
                true
            },
            placeholder = { Text(stringResource(Res.string.search_hint)) },
            singleLine = true,
        )
        SearchResultsView(results) {
            // Clearing the query also empties the shown results, once the blank query passes the
            // debounce.
            viewModel.query.value = ""
            onSearchResult(it)
        }
    }
}

/**
 * Lets a search result be used wherever the data layer's combined order code and position id
 * string is expected; the result is null whenever that helper returns null.
 */
fun TicketCheckProvider.SearchResult.orderCodeAndPositionId(): String? = orderCodeAndPositionId(orderCode, positionId)
