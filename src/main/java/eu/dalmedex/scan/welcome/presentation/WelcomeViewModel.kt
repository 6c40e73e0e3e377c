/*
 * Turns a server address and a setup token into a stored device configuration. setup checks the
 * input, calls the server on the IO dispatcher, and on success writes the device into the settings
 * store before raising done. The three read-only flows expose progress to the screen.
 */
package eu.dalmedex.scan.welcome.presentation

import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.applyDeviceConfig
import eu.dalmedex.libpretixsync.api.DalmedexApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.welcome_error_empty
import org.jetbrains.compose.resources.getString

/** The version this app reports to the server at setup. */
const val APP_VERSION = 1

/**
 * Each private MutableStateFlow is published through a read-only StateFlow, so only setup can
 * change the state.
 */
class WelcomeViewModel(private val config: DataStoreConfigStore) : ViewModel() {
    private val errorState = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorState
    private val busyState = MutableStateFlow(false)
    val busy: StateFlow<Boolean> = busyState
    private val doneState = MutableStateFlow(false)
    val done: StateFlow<Boolean> = doneState

    /** Exchanges the token for a device key and stores the device; when refused only [error] is set. */
    suspend fun setup(url: String, token: String) {
        // Blank input never reaches the server and leaves busy and done untouched.
        if (url.isBlank() || token.isBlank()) {
            errorState.value = getString(Res.string.welcome_error_empty)
            return
        }
        busyState.value = true
        // runCatching turns any failure of the call into a Result, so a network or server error
        // ends up as the error text instead of escaping setup.
        val result = withContext(Dispatchers.IO) { runCatching { DalmedexApi.setup(url.trim(), token.trim(), APP_VERSION) } }
        busyState.value = false
        val device = result.getOrElse {
            // The exception's message is preferred; one without a message shows its toString
            // instead.
            errorState.value = it.message ?: it.toString()
            return
        }
        errorState.value = null
        // The settings are written before done is raised, so the screen reached by navigation
        // already finds the device; the url stored here is the same trimmed one the server
        // accepted.
        config.edit { it.applyDeviceConfig(url.trim(), device.apiKey, device.serial, device.deviceId, device.organizer, APP_VERSION) }
        doneState.value = true
    }
}
