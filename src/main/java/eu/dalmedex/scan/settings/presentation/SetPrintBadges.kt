/*
 * Passes the print-badges flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setPrintBadges(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setPrintBadges(enabled)
}
