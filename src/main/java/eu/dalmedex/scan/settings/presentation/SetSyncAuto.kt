/*
 * Passes the auto-sync flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setSyncAuto(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setSyncAuto(enabled)
}
