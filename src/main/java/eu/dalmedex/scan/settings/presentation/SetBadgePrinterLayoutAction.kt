/*
 * Passes the chosen badge printer layout to the settings view model as given.
 */
package eu.dalmedex.scan.settings.presentation

import eu.dalmedex.desktop.app.ui.SelectableValue

internal suspend fun setBadgePrinterLayoutAction(
    viewModel: SettingsViewModel,
    value: SelectableValue
) {
    viewModel.setBadgePrinterLayout(value)
}
