/*
 * Feeds key presses to GlobalScanSetup while the main screen is ready to scan. It checks that the
 * characters typed before Enter arrive as one scanned secret.
 */
package eu.dalmedex.desktop.app.scan

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.scan.main.presentation.MainUiState
import org.junit.jupiter.api.Assertions.assertEquals
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class GlobalScanSetupTest {
    @Test
    fun scannerKeysAndEnterScanTheSecret() = runComposeUiTest {
        val scans = mutableListOf<String>()
        setContent { GlobalScanSetup(MutableStateFlow(MainUiState.ReadyToScan)) { scans += it } }
        // Lets the setup finish composing before any keys are sent to the root.
        waitForIdle()
        onRoot().performKeyInput { listOf(Key.A, Key.B, Key.Seven, Key.Enter).forEach { pressKey(it) } }
        waitForIdle()
        // Exactly one callback, carrying the letters and the digit with no trace of the Enter key.
        assertEquals(listOf("ab7"), scans)
    }
}
