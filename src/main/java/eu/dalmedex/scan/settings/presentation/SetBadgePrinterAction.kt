/*
 * Passes the chosen badge printer to the settings view model unchanged.
 */
package eu.dalmedex.scan.settings.presentation

import eu.dalmedex.desktop.app.ui.SelectableValue

internal suspend fun setBadgePrinterAction(
    viewModel: SettingsViewModel,
    value: SelectableValue
) {
    viewModel.setBadgePrinter(value)
}
