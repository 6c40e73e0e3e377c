/*
 * Runs SettingsScreen inside a two-route NavHost so that logging out shows up as navigation to the
 * welcome route. The first test toggles offline mode and sounds and switches the badge
 * orientation. It reads the values back through a new SettingsViewModel, then logs out. The second
 * test checks the error state for a stored printer name and the no-printers message.
 */
package eu.dalmedex.scan.settings.presentation

import eu.dalmedex.shows
import androidx.compose.material3.Text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.cache.setBadgePrinterName
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class SettingsScreenTest {
    @Test
    fun controlsStoreValuesShownAgainAndLogoutClearsConfig() {
        TestApp().use { app ->
            runComposeUiTest {
                setContent {
                    val nav = rememberNavController()
                    NavHost(nav, startDestination = Route.Settings.route) {
                        composable(Route.Settings.route) { SettingsScreen(nav) }
                        // The welcome route is plain text, so the test can detect the navigation
                        // by that text alone.
                        composable(Route.Welcome.route) { Text("Welcome route") }
                    }
                }
                shows("Offline mode")
                onNodeWithContentDescription("Offline mode").performClick()
                onNodeWithContentDescription("Play sounds").performClick()
                onNodeWithText("Portrait").performClick()
                onNodeWithText("Landscape").performClick()
                // Preference writes land in config after the clicks, so the test waits up to 5 s
                // before building a view model from config.
                waitUntil(timeoutMillis = 5000) { app.config.badgePrinterOrientation == "landscape" }
                val shown = SettingsViewModel(app.config).values.value
                // One click per switch must give offline mode on and sounds off.
                assertTrue(shown.offlineMode)
                assertFalse(shown.playSound)
                assertEquals("landscape", shown.badgePrinterOrientation)
                onNodeWithText("Log out").performClick()
                shows("Welcome route")
                assertFalse(app.config.isConfigured)
                assertFalse(app.config.offlineMode)
            }
        }
    }

    @Test
    fun printerErrorsShow() {
        TestApp().use { app ->
            app.edit { setBadgePrinterName(it, "Printer that left") }
            // A printer name that no available printer has yields this error directly from a new
            // view model, before any UI runs.
            assertEquals(SettingsUiState.ErrorSelectedPrinterNotAvailable, SettingsViewModel(app.config).uiState.value)
            // This property is global to the JVM and is cleared in finally, so other tests still
            // see printers.
            System.setProperty("stub.printer.off", "1")
            try {
                runComposeUiTest {
                    setContent { SettingsScreen(rememberNavController()) }
                    shows("No printers available")
                }
            } finally {
                System.clearProperty("stub.printer.off")
            }
        }
    }
}
