/*
 * Defines the settings screen states: a start state and two printer availability error states.
 */
package eu.dalmedex.scan.settings.presentation

sealed class SettingsUiState<T> {

    object Start : SettingsUiState<Nothing>()

    object ErrorNoAvailablePrinters : SettingsUiState<Nothing>()

    object ErrorSelectedPrinterNotAvailable : SettingsUiState<Nothing>()
}
