/*
 * Passes the print-twice flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setPrintBadgesTwice(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setPrintBadgesTwice(enabled)
}
