/*
 * Converts the selected option's raw value into a badge print policy, then passes that policy to
 * the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy

suspend fun setAutoPrintBadges(viewModel: SettingsViewModel, selected: SelectableValue) {
    val policy = BadgePrintPolicy.fromStorageValue(selected.value)
    viewModel.setAutoPrintBadges(policy)
}
