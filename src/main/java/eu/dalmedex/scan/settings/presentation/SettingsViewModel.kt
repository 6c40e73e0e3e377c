package eu.dalmedex.scan.settings.presentation

import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.app.ui.SelectableValue
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.scan.tickets.data.BadgePrintPolicy

class SettingsViewModel(private val config: DataStoreConfigStore) : ViewModel() {
    suspend fun logout() { TODO() }
    suspend fun setAutoPrintBadges(policy: BadgePrintPolicy) { TODO() }
    suspend fun setBadgePrinter(value: SelectableValue) { TODO() }
    suspend fun setBadgePrinterLayout(value: SelectableValue) { TODO() }
    suspend fun setOfflineMode(enabled: Boolean) { TODO() }
    suspend fun setPlaySounds(enabled: Boolean) { TODO() }
    suspend fun setPrintBadges(enabled: Boolean) { TODO() }
    suspend fun setPrintBadgesTwice(enabled: Boolean) { TODO() }
    suspend fun setSyncAuto(enabled: Boolean) { TODO() }
    suspend fun setUiHideNames(enabled: Boolean) { TODO() }
    suspend fun setUiReduceMotion(enabled: Boolean) { TODO() }
    suspend fun setUnpaidAsk(enabled: Boolean) { TODO() }
    suspend fun setPreferredCamera(name: String?) { TODO() }
}
