/*
 * Renders the settings page: a back button, any printer problem reported by SettingsViewModel,
 * switches for the on/off options, spinners for the print policy, printer, badge layout and
 * camera, and a logout button. Values come from the view model's values flow, so each control
 * shows what the config store holds and moves only after the store emits the change. Every change
 * goes through run, which launches the matching suspending view model action on the main
 * dispatcher in the screen's coroutine scope. SettingSwitch and SettingSpinner give every row the
 * same label width, so the controls line up in one column.
 */
package eu.dalmedex.scan.settings.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import eu.dalmedex.desktop.app.ui.FieldSpinner
import eu.dalmedex.desktop.app.ui.ScreenContentRoot
import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.desktop.app.ui.Tooltip
import eu.dalmedex.desktop.app.ui.option
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.auto_print_always
import norrotor.composeapp.generated.resources.auto_print_never
import norrotor.composeapp.generated.resources.auto_print_success
import norrotor.composeapp.generated.resources.back
import norrotor.composeapp.generated.resources.badge_layout_landscape
import norrotor.composeapp.generated.resources.badge_layout_portrait
import norrotor.composeapp.generated.resources.error_no_printers
import norrotor.composeapp.generated.resources.error_printer_not_available
import norrotor.composeapp.generated.resources.logout
import norrotor.composeapp.generated.resources.settings
import norrotor.composeapp.generated.resources.settings_auto_print
import norrotor.composeapp.generated.resources.settings_badge_layout
import norrotor.composeapp.generated.resources.settings_badge_printer
import norrotor.composeapp.generated.resources.settings_camera
import norrotor.composeapp.generated.resources.settings_hide_names
import norrotor.composeapp.generated.resources.settings_offline_mode
import norrotor.composeapp.generated.resources.settings_play_sounds
import norrotor.composeapp.generated.resources.settings_print_badges
import norrotor.composeapp.generated.resources.settings_print_badges_twice
import norrotor.composeapp.generated.resources.settings_reduce_motion
import norrotor.composeapp.generated.resources.settings_sync_auto
import norrotor.composeapp.generated.resources.settings_unpaid_ask
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsScreen(navHostController: NavHostController) {
    val viewModel = koinViewModel<SettingsViewModel>()
    val values by viewModel.values.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // On the main thread, where navigation must run after the store's suspension (logout).
    val run = { action: suspend SettingsViewModel.() -> Unit -> scope.launch(Dispatchers.Main) { viewModel.action() }; Unit }
    ScreenContentRoot {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Tooltip(stringResource(Res.string.back)) {
                    // Nothing needs saving on the way back, because each control writes its change
                    // as soon as it is made.
                    IconButton(onClick = { navHostController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(Res.string.back))
                    }
                }
                Text(stringResource(Res.string.settings), style = MaterialTheme.typography.headlineSmall)
            }
            // Maps the printer state to an error message, or to no text at all in the Start state;
            // the when names each state explicitly.
            when (uiState) {
                SettingsUiState.ErrorNoAvailablePrinters -> Res.string.error_no_printers
                SettingsUiState.ErrorSelectedPrinterNotAvailable -> Res.string.error_printer_not_available
                SettingsUiState.Start -> null
            }?.let { Text(stringResource(it), color = MaterialTheme.colorScheme.error) }
            // Each switch shows the stored flag and hands the new value to its view model action;
            // the switch itself flips only when the store emits.
            SettingSwitch(Res.string.settings_offline_mode, values.offlineMode) { run { setOfflineMode(this, it) } }
            SettingSwitch(Res.string.settings_play_sounds, values.playSound) { run { setPlaySounds(this, it) } }
            SettingSwitch(Res.string.settings_sync_auto, values.syncAuto) { run { setSyncAuto(this, it) } }
            SettingSwitch(Res.string.settings_unpaid_ask, values.unpaidAsk) { run { setUnpaidAsk(this, it) } }
            SettingSwitch(Res.string.settings_hide_names, values.uiHideNames) { run { setUiHideNames(this, it) } }
            SettingSwitch(Res.string.settings_reduce_motion, values.uiReduceMotion) { run { setUiReduceMotion(this, it) } }
            SettingSwitch(Res.string.settings_print_badges, values.printBadges) { run { setPrintBadges(this, it) } }
            SettingSwitch(Res.string.settings_print_badges_twice, values.printBadgesTwice) { run { setPrintBadgesTwice(this, it) } }
            // Options carry each policy's storage value, which is also the value the current
            // policy is matched by in the spinner.
            val policies = listOf(
                option(BadgePrintPolicy.NEVER.storageValue, stringResource(Res.string.auto_print_never)),
                option(BadgePrintPolicy.SUCCESS.storageValue, stringResource(Res.string.auto_print_success)),
                option(BadgePrintPolicy.ALWAYS.storageValue, stringResource(Res.string.auto_print_always)),
            )
            SettingSpinner(Res.string.settings_auto_print, values.autoPrintBadges.storageValue, policies) { v -> run { setAutoPrintBadges(this, v) } }
            // Printer options use the system printer name as both value and label, taken from what
            // the view model found when it was created.
            SettingSpinner(Res.string.settings_badge_printer, values.badgePrinterName, viewModel.printers.map { option(it, it) }) { v ->
                run { setBadgePrinterAction(this, v) }
            }
            // Layouts are stored as the plain strings portrait and landscape and matched against
            // the stored orientation.
            val layouts = listOf(
                option("portrait", stringResource(Res.string.badge_layout_portrait)),
                option("landscape", stringResource(Res.string.badge_layout_landscape)),
            )
            SettingSpinner(Res.string.settings_badge_layout, values.badgePrinterOrientation, layouts) { v -> run { setBadgePrinterLayoutAction(this, v) } }
            // Camera names are likewise both value and label; with no stored camera name, the
            // spinner gets null as its selection.
            SettingSpinner(Res.string.settings_camera, values.preferredCameraName, viewModel.cameras.map { option(it, it) }) { v ->
                run { setPreferredCameraAction(this, v) }
            }
            // The logout action receives the navigation controller, so it can move away from this
            // page itself.
            Button(onClick = { run { logoutAction(this, navHostController) } }) { Text(stringResource(Res.string.logout)) }
        }
    }
}

/**
 * One labelled switch row; the label text doubles as the switch's content description for screen
 * readers.
 */
@Composable
private fun SettingSwitch(label: StringResource, checked: Boolean, onChange: (Boolean) -> Unit) {
    val text = stringResource(label)
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text, Modifier.width(360.dp))
        Switch(checked, onChange, Modifier.semantics { contentDescription = text })
    }
}

/**
 * One labelled spinner row; a null pick from FieldSpinner is dropped, so onSelect always gets a
 * value.
 */
@Composable
private fun SettingSpinner(label: StringResource, selected: String?, items: List<SelectableValue>, onSelect: (SelectableValue) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(label), Modifier.width(360.dp))
        FieldSpinner(Modifier.width(320.dp), selected, items) { it?.let(onSelect) }
    }
}
