/*
 * Passes the play-sounds flag unchanged to the settings view model.
 */
package eu.dalmedex.scan.settings.presentation

suspend fun setPlaySounds(viewModel: SettingsViewModel, enabled: Boolean) {
    viewModel.setPlaySounds(enabled)
}
