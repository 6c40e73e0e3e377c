/*
 * Draws the main screen's top bar: the logo, each stored event selection with its list, and
 * buttons to change events, switch between entry and exit scanning, and open stats or settings.
 * The shown selections and scan type are re-read from the config store each time its prefs flow
 * emits, so the bar follows changes made anywhere, including its own toggle. Changing events goes
 * through MainViewModel, the toggle writes straight to the store, and the stats and settings
 * buttons only call the given callbacks.
 */
package eu.dalmedex.scan.main.presentation.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Login
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.EditCalendar
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.Logo
import eu.dalmedex.desktop.app.ui.Tooltip
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.applyScanType
import eu.dalmedex.scan.main.presentation.MainViewModel
import kotlinx.coroutines.launch
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.action_change_event
import norrotor.composeapp.generated.resources.action_settings
import norrotor.composeapp.generated.resources.action_stats
import norrotor.composeapp.generated.resources.scan_type_entry
import norrotor.composeapp.generated.resources.scan_type_exit
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** Toolbar buttons take no focus, so a scanner's keys keep reaching the scan input after a click. */
private val unfocusable = Modifier.focusProperties { canFocus = false }

/** The settings and stats buttons show only when their callbacks are given. */
@Composable
fun MainToolbar(
    viewModel: MainViewModel,
    onOpenSettingsButtonClicked: (() -> Unit)? = null,
    onOpenStatsButtonClicked: (() -> Unit)? = null,
) {
    val config = koinInject<DataStoreConfigStore>()
    // Collecting prefs recomposes the bar after each store edit; the remembered reads below are
    // keyed on it, so they are refreshed only then.
    val prefs by config.prefs.collectAsState()
    val selections = remember(prefs) { config.eventSelections }
    // Any scan type other than EXIT is shown as entry.
    val exit = remember(prefs) { config.scanType } == CheckInType.EXIT
    val scope = rememberCoroutineScope()
    val white = CustomColor.White.asColor()

    Row(
        Modifier.fillMaxWidth().background(CustomColor.BrandDark.asColor()).padding(12.dp, 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Logo()
        // Takes the width the logo and buttons leave, with one line per selection.
        Column(Modifier.weight(1f)) {
            // The active event is the one the single event keys describe.
            selections.forEachIndexed { index, selection ->
                Text(
                    "${selection.name} – ${selection.listName}", color = white,
                    fontWeight = if (index == config.activeEventIndex) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        ToolbarButton(stringResource(Res.string.action_change_event), Icons.Filled.EditCalendar, viewModel::selectEventAgain)
        // Writes the opposite type's name to the store in a coroutine, since edit suspends; the
        // label and icon change only once prefs emits the new value.
        TextButton(modifier = unfocusable, onClick = { scope.launch { config.edit { applyScanType(it, (if (exit) CheckInType.ENTRY else CheckInType.EXIT).name) } } }) {
            Icon(if (exit) Icons.AutoMirrored.Filled.Logout else Icons.AutoMirrored.Filled.Login, null, tint = white)
            Text(stringResource(if (exit) Res.string.scan_type_exit else Res.string.scan_type_entry), color = white)
        }
        // Example: passing only onOpenStatsButtonClicked shows the stats button and leaves
        // settings out.
        onOpenStatsButtonClicked?.let { ToolbarButton(stringResource(Res.string.action_stats), Icons.Filled.BarChart, it) }
        onOpenSettingsButtonClicked?.let { ToolbarButton(stringResource(Res.string.action_settings), Icons.Filled.Settings, it) }
    }
}

/**
 * An icon-only button whose label serves as both tooltip and the icon's content description, and
 * which takes no focus, like the rest of the bar.
 */
@Composable
private fun ToolbarButton(label: String, icon: ImageVector, onClick: () -> Unit) {
    Tooltip(label) {
        IconButton(onClick = onClick, modifier = unfocusable) { Icon(icon, label, tint = CustomColor.White.asColor()) }
    }
}
