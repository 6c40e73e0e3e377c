/*
 * Passes the reduce-motion flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setUiReduceMotion(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setUiReduceMotion(enabled)
}
