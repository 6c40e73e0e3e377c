/*
 * Sends the chosen camera's inner value, or null when none is chosen, to the view model.
 */
package eu.dalmedex.scan.settings.presentation

import eu.dalmedex.desktop.app.ui.SelectableValue

internal suspend fun setPreferredCameraAction(
    viewModel: SettingsViewModel,
    value: SelectableValue?
) {
    viewModel.setPreferredCamera(value?.value)
}
