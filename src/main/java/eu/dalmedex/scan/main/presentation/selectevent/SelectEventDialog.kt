/*
 * Shows a modal dialog for choosing one event, or several at once when advanced mode is on, and
 * reports the outcome through the two callbacks. Dismissing or cancelling reports null through
 * onSelectEvent. A single-mode confirm passes the highlighted event. A multi-mode confirm maps the
 * checked slugs back onto the list last reported by SelectEventList. The collected sync state
 * disables both header buttons while a sync runs and replaces the bottom bar with error or
 * progress content.
 */
package eu.dalmedex.scan.main.presentation.selectevent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.sync.LocalSyncRootService
import eu.dalmedex.desktop.app.sync.SyncError
import eu.dalmedex.desktop.app.sync.SyncProgressView
import eu.dalmedex.desktop.app.sync.SyncState
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.DialogBottomBar
import eu.dalmedex.desktop.app.ui.DialogBottomBarContent
import eu.dalmedex.desktop.app.ui.FocusedRoundedDialog
import eu.dalmedex.desktop.app.ui.Tooltip
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.advanced_mode
import norrotor.composeapp.generated.resources.advanced_mode_description
import norrotor.composeapp.generated.resources.action_reload_events
import norrotor.composeapp.generated.resources.cancel
import norrotor.composeapp.generated.resources.operation_select_event
import norrotor.composeapp.generated.resources.text_action_select
import norrotor.composeapp.generated.resources.ic_calendar_add_on_24dp
import norrotor.composeapp.generated.resources.ic_calendar_add_on_dark_24dp

@Composable
fun SelectEventDialog(
    onSelectEvent: (RemoteEvent?) -> Unit,
    onSelectMultipleEvents: (List<RemoteEvent>) -> Unit,
) {
    val syncRootService = LocalSyncRootService.current
    // Each emission of minimumSyncState recomposes the dialog, which re-evaluates the header
    // buttons' enabled flags and the bottom bar branch below.
    val syncState by syncRootService.minimumSyncState.collectAsState()
    // Coroutines launched in this scope are cancelled when the dialog leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Single-mode highlight. While it is null, the confirm button stays disabled in single mode.
    var selectedEvent by remember { mutableStateOf<RemoteEvent?>(null) }
    var advancedModeEnabled by remember { mutableStateOf(false) }
    // Multi-mode selection is held as slugs, so toggling and the final lookup both compare events
    // by slug alone.
    var checkedEventSlugs by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Holds the latest list from onEventsLoaded. At confirm, checked slugs are resolved against
    // it, so a checked slug absent from this list yields no event.
    var allVisibleMultiEvents by remember { mutableStateOf<List<RemoteEvent>>(emptyList()) }
    // Only ever incremented and handed to SelectEventList as reloadTrigger, so each click produces
    // a new value, for example 0 then 1.
    var reloadKey by remember { mutableStateOf(0) }

    // Dismissing has the same effect as cancel: onSelectEvent(null).
    FocusedRoundedDialog(
        onDismissRequest = {
            onSelectEvent(null)
        },
        {
            Column(
                Modifier
                    .background(CustomColor.BrandDark.asColor())
                    .padding(vertical = 12.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    Modifier.padding(PaddingValues(horizontal = 16.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(Res.string.operation_select_event),
                        color = Color.White
                    )
                    Spacer(Modifier.weight(1f))

                    // Toggle advanced mode (multi-event selection)
                    Tooltip(stringResource(Res.string.advanced_mode_description)) {
                        // Every toggle empties the checked slugs. Entering advanced mode also
                        // clears the single highlight, and advanced-mode clicks never set it, so
                        // returning to single mode starts with nothing selected.
                        IconButton(
                            onClick = {
                                advancedModeEnabled = !advancedModeEnabled
                                if (advancedModeEnabled) selectedEvent = null
                                checkedEventSlugs = emptySet()
                            },
                            colors = if (advancedModeEnabled) IconButtonDefaults.filledTonalIconButtonColors()
                                     else IconButtonDefaults.iconButtonColors(),
                            enabled = syncState !is SyncState.InProgress,
                        ) {
                            // The drawable swaps with the mode so the active state is visible
                            // alongside the tonal button colours.
                            Image(
                                painter = painterResource(
                                    if (advancedModeEnabled) Res.drawable.ic_calendar_add_on_dark_24dp
                                    else Res.drawable.ic_calendar_add_on_24dp
                                ),
                                contentDescription = stringResource(Res.string.advanced_mode),
                                modifier = Modifier.size(18.dp)
                            )
                        }
                    }

                    Tooltip(stringResource(Res.string.action_reload_events)) {
                        // Disabled while a sync is in progress, like the mode toggle.
                        IconButton(
                            onClick = { reloadKey++ },
                            enabled = syncState !is SyncState.InProgress,
                        ) { Icon(Icons.Filled.Refresh, stringResource(Res.string.action_reload_events), tint = Color.White) }
                    }
                }
            }

            SelectEventList(
                advancedMode = advancedModeEnabled,
                selectedEvent = selectedEvent,
                selectedEventSlugs = checkedEventSlugs,
                onSelectEvent = { event ->
                    if (advancedModeEnabled) {
                        // Clicking flips membership of the slug. For example, with {a}, clicking a
                        // gives {} and clicking b gives {a, b}; the Set keeps a slug from
                        // appearing twice.
                        checkedEventSlugs = if (event.slug in checkedEventSlugs) {
                            checkedEventSlugs - event.slug
                        } else {
                            checkedEventSlugs + event.slug
                        }
                    } else {
                        // Replaces any previous highlight; clicking the same event again leaves it
                        // selected.
                        selectedEvent = event
                    }
                },
                onEventsLoaded = { events -> allVisibleMultiEvents = events },
                reloadTrigger = reloadKey,
            )
        }
    ) {
        // Confirm and cancel are offered only in the Idle and Success branches. During an error or
        // a sync, the bar shows status instead, though dismissing still reports null.
        when (syncState) {
            is SyncState.Error -> {
                DialogBottomBarContent(Modifier.align(Alignment.BottomCenter)) {
                    // The explicit cast is needed because syncState is a delegated property, so
                    // the when branch cannot smart-cast it.
                    SyncError(syncState as SyncState.Error)
                }
            }

            SyncState.Idle, is SyncState.Success -> {
                DialogBottomBar(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    confirmLabel = stringResource(Res.string.text_action_select),
                    cancelLabel = stringResource(Res.string.cancel),
                    confirmEnabled = if (advancedModeEnabled) checkedEventSlugs.isNotEmpty()
                                     else selectedEvent != null,
                    onCancel = { onSelectEvent(null) },
                    onConfirm = {
                        if (advancedModeEnabled) {
                            // The result keeps the order of allVisibleMultiEvents, not the order
                            // in which boxes were checked.
                            val selected = allVisibleMultiEvents.filter { checkedEventSlugs.contains(it.slug) }
                            // The multi-event callback runs inside a coroutine launched on the
                            // composition scope rather than directly in the click handler.
                            coroutineScope.launch {
                                onSelectMultipleEvents(selected)
                            }
                        } else {
                            // The confirm button is enabled in single mode only when selectedEvent
                            // is non-null, so a confirm from this branch passes a chosen event.
                            onSelectEvent(selectedEvent)
                        }
                    },
                )
            }

            is SyncState.InProgress -> {
                DialogBottomBarContent(Modifier.align(Alignment.BottomCenter)) {
                    // The whole state is passed through to the progress view.
                    SyncProgressView(syncState)
                }
            }
        }
    }
}
