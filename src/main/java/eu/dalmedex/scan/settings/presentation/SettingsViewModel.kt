/*
 * Exposes the stored settings to the settings screen and writes each change back to the config
 * store. The values and printer-problem flows re-read the store on every prefs emission and start
 * with a value read at construction, so a screen collecting them sees current data at once.
 * Printer and camera names are looked up once, when the view model is created. Each setter makes
 * at most one suspending store edit.
 */
package eu.dalmedex.scan.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.applyPreferredCameraName
import eu.dalmedex.desktop.cache.applyPrintBadges
import eu.dalmedex.desktop.cache.applyPrintBadgesTwice
import eu.dalmedex.desktop.cache.applySyncAuto
import eu.dalmedex.desktop.cache.applyUiHideNames
import eu.dalmedex.desktop.cache.applyUiReduceMotion
import eu.dalmedex.desktop.cache.applyUnpaidAsk
import eu.dalmedex.desktop.cache.resetEventConfig
import eu.dalmedex.desktop.cache.setAutoPrintBadges
import eu.dalmedex.desktop.cache.setBadgePrinterName
import eu.dalmedex.desktop.cache.setBadgePrinterOrientation
import eu.dalmedex.desktop.cache.setOfflineMode
import eu.dalmedex.desktop.cache.setPlaySound
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy
import javax.print.DocFlavor
import javax.print.PrintServiceLookup
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import stubdevices.StandInCamera

data class SettingsValues(
    val offlineMode: Boolean, val playSound: Boolean, val printBadges: Boolean, val printBadgesTwice: Boolean,
    val syncAuto: Boolean, val uiHideNames: Boolean, val uiReduceMotion: Boolean, val unpaidAsk: Boolean,
    val autoPrintBadges: BadgePrintPolicy, val badgePrinterName: String?, val badgePrinterOrientation: String,
    val preferredCameraName: String?,
)

class SettingsViewModel(private val config: DataStoreConfigStore) : ViewModel() {
    /**
     * Lists printers that accept service-formatted printable jobs, looked up through javax.print;
     * a printer added later appears only in a new view model.
     */
    val printers: List<String> = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null).map { it.name }
    val cameras: List<String> = StandInCamera.list()

    /**
     * Eagerly starts collecting in viewModelScope at once and keeps going until the view model is
     * cleared, so values never waits for a subscriber.
     */
    val values: StateFlow<SettingsValues> = config.prefs.map { values() }.stateIn(viewModelScope, SharingStarted.Eagerly, values())
    val uiState: StateFlow<SettingsUiState<Nothing>> =
        config.prefs.map { printerState() }.stateIn(viewModelScope, SharingStarted.Eagerly, printerState())

    private fun values() = with(config) {
        SettingsValues(offlineMode, playSound, printBadges, printBadgesTwice, syncAuto, uiHideNames, uiReduceMotion, unpaidAsk,
            autoPrintBadges, badgePrinterName, badgePrinterOrientation, preferredCameraName)
    }

    /**
     * Having no printers at all takes precedence over a missing choice. Example: with printers A
     * and B and a stored name C, the result is ErrorSelectedPrinterNotAvailable; with a null name,
     * it is Start.
     */
    private fun printerState(): SettingsUiState<Nothing> = when {
        printers.isEmpty() -> SettingsUiState.ErrorNoAvailablePrinters
        config.badgePrinterName.let { it != null && it !in printers } -> SettingsUiState.ErrorSelectedPrinterNotAvailable
        else -> SettingsUiState.Start
    }

    suspend fun logout() = config.edit { resetEventConfig(it) }
    suspend fun setAutoPrintBadges(policy: BadgePrintPolicy) = config.edit { setAutoPrintBadges(it, policy) }
    suspend fun setBadgePrinter(value: SelectableValue) = config.edit { setBadgePrinterName(it, value.value) }
    suspend fun setBadgePrinterLayout(value: SelectableValue) = config.edit { setBadgePrinterOrientation(it, value.value) }
    suspend fun setOfflineMode(enabled: Boolean) = config.edit { it.setOfflineMode(enabled) }
    suspend fun setPlaySounds(enabled: Boolean) = config.edit { it.setPlaySound(enabled) }
    suspend fun setPrintBadges(enabled: Boolean) = config.edit { applyPrintBadges(it, enabled) }
    suspend fun setPrintBadgesTwice(enabled: Boolean) = config.edit { applyPrintBadgesTwice(it, enabled) }
    suspend fun setSyncAuto(enabled: Boolean) = config.edit { applySyncAuto(it, enabled) }
    suspend fun setUiHideNames(enabled: Boolean) = config.edit { applyUiHideNames(it, enabled) }
    suspend fun setUiReduceMotion(enabled: Boolean) = config.edit { applyUiReduceMotion(it, enabled) }
    suspend fun setUnpaidAsk(enabled: Boolean) = config.edit { applyUnpaidAsk(it, enabled) }
    /**
     * A null name is ignored, which keeps whatever camera was stored.
     */
    suspend fun setPreferredCamera(name: String?) { if (name != null) config.edit { applyPreferredCameraName(it, name) } }
}
