/*
 * Renders the main scanning screen by branching on the view model's UI state. It shows event
 * selection, check-in list selection (for one event or each event of a multi-event choice), a
 * loading spinner, the toolbar with a ticket search bar, or that same view plus a ticket-handling
 * dialog. Scans from the global scan setup and secrets or results from the search bar go to
 * suspend view-model calls launched in a composition-bound scope. The passed NavHostController
 * handles navigation to settings and stats.
 */
package eu.dalmedex.scan.main.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.navigation.NavHostController
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.app.scan.GlobalScanSetup
import eu.dalmedex.desktop.app.ui.ScreenContentRoot
import eu.dalmedex.scan.main.presentation.selectevent.SelectEventDialog
import eu.dalmedex.scan.main.presentation.selectlist.SelectCheckInListDialog
import eu.dalmedex.scan.main.presentation.toolbar.MainToolbar
import eu.dalmedex.scan.tickets.presentation.TicketHandlingDialog
import eu.dalmedex.scan.tickets.presentation.TicketSearchBar
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun MainScreen(
    navHostController: NavHostController
) {
    val viewModel = koinViewModel<MainViewModel>()
    val uiState by viewModel.uiState.collectAsState()
    // Coroutines launched here are cancelled when MainScreen leaves composition, which also stops
    // any view-model call still running.
    val scope = rememberCoroutineScope()

    // Set up before the state branch, so it is composed whatever the state is. The callback itself
    // never checks the state; it gets the raw state flow alongside.
    GlobalScanSetup(viewModel.uiState, onScan = { secret ->
        scope.launch { viewModel.onHandleDirectScan(secret) }
    })

    // Binding to a local val lets each is-branch smart cast the delegated state to its subtype.
    when (val state = uiState) {
        MainUiState.SelectEvent -> {
            SelectEventDialog(
                onSelectEvent = { event ->
                    scope.launch {
                        viewModel.selectEvent(event)
                    }
                },
                onSelectMultipleEvents = { events ->
                    scope.launch {
                        viewModel.selectMultipleEvents(events)
                    }
                },
            )
        }
        is MainUiState.SelectCheckInList -> {
            SelectCheckInListDialog(
                event = state.event,
                onListSelected = { list ->
                    scope.launch { viewModel.selectCheckInList(list) }
                },
            )
        }
        is MainUiState.SelectCheckInListsForMultipleEvents -> {
            // In the multi-event flow the dialog shows the event at currentEventIndex, so an index
            // of 1 shows the second event of the chosen list.
            SelectCheckInListDialog(
                event = state.events[state.currentEventIndex],
                onListSelected = { list ->
                    viewModel.selectCheckInListForCurrentEvent(list?.server_id)
                }
            )
        }
        MainUiState.Loading -> Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator()
        }
        is MainUiState.ReadyToScan -> {
            Column {
                MainToolbar(
                    viewModel = viewModel,
                    onOpenSettingsButtonClicked = {
                        navHostController.navigate(Route.Settings.route)
                    },
                    onOpenStatsButtonClicked = {
                        navHostController.navigate(Route.EventStats.route)
                    }
                )

                // Search results and directly entered secrets follow the same paths as in the
                // handling-ticket branch below.
                ScreenContentRoot {
                    TicketSearchBar(
                        onSearchResult = { result ->
                            scope.launch { viewModel.onHandleSearchResult(result) }
                        },
                        onSecret = { secret ->
                            scope.launch { viewModel.onHandleDirectScan(secret) }
                        },
                    )
                }
            }
        }

        is MainUiState.HandlingTicket -> {
            Column {
                // Unlike the ready-to-scan branch, this toolbar gets no settings or stats
                // navigation callbacks.
                MainToolbar(viewModel = viewModel)

                ScreenContentRoot {
                    TicketSearchBar(
                        onSearchResult = { result ->
                            scope.launch { viewModel.onHandleSearchResult(result) }
                        },
                        onSecret = { secret ->
                            scope.launch { viewModel.onHandleDirectScan(secret) }
                        },
                    )
                }
            }

            // Composed after the Column, so the dialog sits above the search view. Its callbacks
            // are view-model method references called directly, outside the coroutine scope.
            TicketHandlingDialog(
                secret = state.data.secret,
                scanTimestamp = state.data.scanTimestamp,
                onDismiss = viewModel::onHandleTicketHandlingDismissed,
                onResultStateChanged = viewModel::onTicketResultDetermined
            )
        }
    }
}
