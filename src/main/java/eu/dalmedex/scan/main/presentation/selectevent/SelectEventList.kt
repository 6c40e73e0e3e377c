package eu.dalmedex.scan.main.presentation.selectevent

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.ListDivider
import eu.dalmedex.desktop.app.ui.SelectListRow
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import eu.dalmedex.scan.main.utils.formatEventDateTimeRange
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.viewmodel.koinViewModel

/**
 * A composable that displays a list of selectable events. It supports both single-select (radio buttons)
 * and multi-select (checkboxes) modes.
 *
 * This component is stateful in the sense that it observes a [SelectEventListViewModel] to manage
 * the list of events. However, the selection logic is handled externally via the [onSelectEvent] callback.
 *
 * @param advancedMode If true, the component operates in multi-select mode, allowing more than one event to be selected.
 *                     If false, it functions as a single-select list with radio buttons.
 * @param selectedEvent The currently selected event in single-select mode. This is ignored when [advancedMode] is true.
 * @param selectedEventSlugs A set of slugs for currently selected events in multi-select mode. This is ignored when [advancedMode] is false.
 * @param onSelectEvent A callback that is invoked when an event is selected. It passes the [RemoteEvent]
 *                      that was clicked.
 * @param reloadTrigger A trigger to reload the events from the data source. The data is reloaded whenever this value changes.
 */
@Composable
fun SelectEventList(
    advancedMode: Boolean = false,
    selectedEvent: RemoteEvent? = null,
    selectedEventSlugs: Set<String> = emptySet(),
    onSelectEvent: (RemoteEvent) -> Unit = {},
    onEventsLoaded: (List<RemoteEvent>) -> Unit = {},
    reloadTrigger: Int = 0,
) {
    val viewModel: SelectEventListViewModel = koinViewModel()
    // Remembered before the when, so the scroll position survives a switch to Loading and back to
    // Selecting.
    val state = rememberLazyListState()
    val uiState by viewModel.uiState.collectAsState()

    // Runs on first composition and again each time reloadTrigger changes. The reload runs on the
    // IO dispatcher, and the result arrives through uiState.
    LaunchedEffect(reloadTrigger) {
        withContext(Dispatchers.IO) {
            viewModel.reloadEvents()
        }
    }

    when (val s = uiState) {
        SelectEventListUiState.Loading -> {
            // Loading and Empty both show an empty row, so the list area keeps its place.
            SelectListRow {
            }
        }

        SelectEventListUiState.Empty -> {
            SelectListRow {
            }
        }

        is SelectEventListUiState.Error -> {
            SelectListRow {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(text = s.exception)
                }
            }
        }

        is SelectEventListUiState.Selecting -> {
            val events = s.events
            // Keyed on the list, so the callback fires once per new list rather than on every
            // recomposition.
            LaunchedEffect(events) {
                onEventsLoaded(events)
            }
            Box(contentAlignment = Alignment.TopStart) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = state,
                    contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                ) {
                    itemsIndexed(events) { index, item ->
                        val selected = isEventSelected(item, selectedEvent, selectedEventSlugs, advancedMode)

                        Row(
                            modifier = Modifier
                                .selectable(
                                    selected = selected,
                                    interactionSource = null,
                                    indication = LocalIndication.current,
                                    role = if (advancedMode) Role.Checkbox else Role.RadioButton,
                                    onClick = {
                                        onSelectEvent(item)
                                    }
                                )
                                .fillMaxWidth()
                                .padding(vertical = 8.dp)
                                .then(if (!advancedMode) Modifier.selectableGroup() else Modifier),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            if (advancedMode) {
                                // The checkbox and the row both call onSelectEvent with the same
                                // item. Adding or removing the slug is left to the caller, and the
                                // checked state only follows once selectedEventSlugs changes.
                                Checkbox(
                                    checked = isEventSelected(item, selectedEvent, selectedEventSlugs, true),
                                    onCheckedChange = {
                                        onSelectEvent(item)
                                    }
                                )
                            } else {
                                // Clicking an entry that is already selected still calls
                                // onSelectEvent. The caller decides whether that does anything.
                                RadioButton(
                                    selected = isEventSelected(item, selectedEvent, selectedEventSlugs, false),
                                    onClick = { onSelectEvent(item) }
                                )
                            }
                            Column {
                                Text(text = item.name, fontWeight = FontWeight.Bold)
                                Text(text = formatEventDateTimeRange(item.date_from, item.date_to))
                            }
                        }
                        // Receives the index and lastIndex so the divider can depend on the row's
                        // position.
                        ListDivider(index, events.lastIndex)
                    }
                }

                // Shares the list's LazyListState, so the scrollbar tracks the LazyColumn's scroll
                // position.
                VerticalScrollbar(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight(),
                    adapter = rememberScrollbarAdapter(
                        scrollState = state
                    )
                )
            }
        }
    }
}

fun isEventSelected(
    item: RemoteEvent,
    selectedEvent: RemoteEvent?,
    selectedSlugs: Set<String>,
    advancedMode: Boolean,
): Boolean = if (advancedMode) {
    // Multi-select matches on slug only, so entries sharing a slug always share one checked state.
    selectedSlugs.contains(item.slug)
} else {
    // Single-select matches on both slug and subevent_id, so two entries of the same event with
    // different subevents are selected separately. With no selected event, the safe call makes the
    // slug comparison fail, so nothing is selected.
    item.slug == selectedEvent?.slug && item.subevent_id == selectedEvent.subevent_id
}
