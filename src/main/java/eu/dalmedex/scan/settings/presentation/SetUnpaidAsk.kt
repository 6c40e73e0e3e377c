/*
 * Passes the unpaid-ask flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setUnpaidAsk(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setUnpaidAsk(enabled)
}
