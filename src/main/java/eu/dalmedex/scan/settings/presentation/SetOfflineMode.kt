/*
 * Passes the offline-mode flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setOfflineMode(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setOfflineMode(enabled)
}
