/*
 * Drives the main screen's flow as a single MainUiState: choosing one event or several in turn,
 * picking a check-in list for each, storing the result in the config store, and then taking scans.
 * For a single event, selectEvent is followed by selectCheckInList. For several events,
 * selectMultipleEvents is followed by one selectCheckInListForCurrentEvent call per event, and
 * chosen collects the answers. The list setters and the scan handler act only in the state they
 * expect and ignore calls made in any other.
 */
package eu.dalmedex.scan.main.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.EventSelection
import eu.dalmedex.desktop.cache.applyCheckInListName
import eu.dalmedex.desktop.cache.applyEventName
import eu.dalmedex.desktop.cache.applyEventSelections
import eu.dalmedex.desktop.cache.applySubEventId
import eu.dalmedex.desktop.cache.setActiveEventIndex
import eu.dalmedex.desktop.cache.setCheckInListId
import eu.dalmedex.desktop.cache.setEventSlug
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.scan.tickets.data.ResultState
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(private val config: DataStoreConfigStore, private val api: DalmedexApi) : ViewModel() {
    /**
     * Example: with no saved selections the user is asked for an event first; with one or more
     * saved, the screen goes straight to ReadyToScan.
     */
    private val state = MutableStateFlow(if (config.eventSelections.isEmpty()) MainUiState.SelectEvent else MainUiState.ReadyToScan)
    val uiState: StateFlow<MainUiState> = state

    /** The lists chosen so far while several events are asked about in turn. */
    private val chosen = mutableListOf<EventSelection>()

    fun selectEventAgain() {
        state.value = MainUiState.SelectEvent
    }

    /** Null (cancel) keeps the previous selection where there is one. */
    suspend fun selectEvent(event: RemoteEvent?) {
        // A non-null event always leads to its list choice; on cancel, the event choice stays open
        // only while nothing is stored yet.
        state.value = when {
            event != null -> MainUiState.SelectCheckInList(event)
            config.eventSelections.isEmpty() -> MainUiState.SelectEvent
            else -> MainUiState.ReadyToScan
        }
    }

    suspend fun selectMultipleEvents(events: List<RemoteEvent>) {
        // Cleared first so answers from an earlier, abandoned round are not stored with this one;
        // an empty list leaves the state as it was.
        chosen.clear()
        if (events.isNotEmpty()) state.value = MainUiState.SelectCheckInListsForMultipleEvents(events, 0)
    }

    /** Null (cancel) goes back to the event choice. */
    suspend fun selectCheckInList(list: CheckInList?) {
        // Ignored unless the single-event list dialog is showing, and that state also supplies the
        // event to pair with the list.
        val event = (state.value as? MainUiState.SelectCheckInList)?.event ?: return
        if (list == null) state.value = MainUiState.SelectEvent
        else store(listOf(EventSelection(event.slug, event.name, event.subevent_id, list.server_id, list.name)))
    }

    /** Null (cancel) goes back to the event choice; a list that cannot be fetched is asked for again. */
    fun selectCheckInListForCurrentEvent(listId: Long?) {
        // Ignored unless several events are being asked about; asking keeps the state to return to
        // if the fetch fails.
        val asking = state.value as? MainUiState.SelectCheckInListsForMultipleEvents ?: return
        if (listId == null) {
            state.value = MainUiState.SelectEvent
            return
        }
        val event = asking.events[asking.currentEventIndex]
        // Loading stays until the list is found; then either the next event is asked about or
        // everything is stored.
        state.value = MainUiState.Loading
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                // first throws when no fetched list has the chosen id, and runCatching turns that,
                // like a network failure, into the same retry path.
                runCatching { api.fetchCheckInLists(event.slug, event.subevent_id).first { it.server_id == listId } }
            }.getOrElse {
                // Puts the same event back with nothing added to chosen, so the user can simply
                // pick again.
                state.value = asking
                return@launch
            }
            chosen += EventSelection(event.slug, event.name, event.subevent_id, list.server_id, list.name)
            // Example: with three events, answers at indexes 0 and 1 move on to the next event;
            // the answer at index 2 stores all three.
            if (asking.currentEventIndex < asking.events.lastIndex) {
                state.value = asking.copy(currentEventIndex = asking.currentEventIndex + 1)
            } else store(chosen.toList())
        }
    }

    /** Stores the selections, with the single keys and the active index for the first one. */
    private suspend fun store(selections: List<EventSelection>) {
        // Loading is shown while the suspending edit writes the store.
        state.value = MainUiState.Loading
        // Callers always pass at least one selection; first throws on an empty list.
        val first = selections.first()
        config.edit {
            // The first selection fills the single event keys and becomes the active one at index
            // 0, while the JSON holds the full list in order.
            it.setEventSlug(first.slug)
            it.applyEventName(first.name)
            applySubEventId(it, first.subeventId)
            setCheckInListId(it, first.listId)
            it.applyCheckInListName(first.listName)
            setActiveEventIndex(it, 0)
            it.applyEventSelections(EventSelection.toJson(selections))
        }
        state.value = MainUiState.ReadyToScan
    }

    suspend fun onHandleDirectScan(secret: String) {
        // Scans that arrive while events are being chosen or loaded are dropped; a new scan during
        // handling replaces the ticket being handled.
        if (state.value is MainUiState.ReadyToScan || state.value is MainUiState.HandlingTicket) {
            // The timestamp makes a later scan of the same secret a new, unequal state, so
            // StateFlow, which skips equal values, still emits it.
            state.value = MainUiState.HandlingTicket(ScanData(secret, System.currentTimeMillis()))
        }
    }

    suspend fun onHandleSearchResult(result: TicketCheckProvider.SearchResult) {
        // Search results without a secret are ignored.
        result.secret?.let { onHandleDirectScan(it) }
    }

    fun onHandleTicketHandlingDismissed() {
        state.value = MainUiState.ReadyToScan
    }

    fun onTicketResultDetermined(state: ResultState) {
        // The parameter shadows the field, hence this.state; the secret is null when no ticket is
        // being handled.
        val secret = (this.state.value as? MainUiState.HandlingTicket)?.data?.secret
        Logger.getLogger("MainViewModel").info("Ticket $secret: $state")
    }
}
