/*
 * Passes the hide-names flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setUiHideNames(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setUiHideNames(enabled)
}
