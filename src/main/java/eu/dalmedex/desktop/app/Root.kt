/*
 * Builds the top-level UI: a Material theme with brand colors wraps the sync overlay, the screen
 * frame and a navigation host with one destination per Route. The start destination is chosen from
 * whether an API key is stored. A configured install opens on the main screen and a new one on the
 * welcome screen.
 */
package eu.dalmedex.desktop.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.app.sync.SyncRoot
import eu.dalmedex.desktop.app.ui.CustomColor
import eu.dalmedex.desktop.app.ui.ScreenRoot
import eu.dalmedex.desktop.app.ui.asColor
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.scan.main.presentation.MainScreen
import eu.dalmedex.scan.settings.presentation.SettingsScreen
import eu.dalmedex.scan.stats.presentation.EventStatsScreen
import eu.dalmedex.scan.welcome.presentation.WelcomeScreen
import org.koin.compose.koinInject

@Composable
fun Root() {
    val config = koinInject<DataStoreConfigStore>()
    // One controller is handed to SyncRoot and to every screen, so all of them work on the same
    // back stack.
    val navHostController = rememberNavController()
    // Only primary and secondary are overridden; every other color role keeps the light scheme's
    // default.
    val colors = lightColorScheme(primary = CustomColor.BrandDark.asColor(), secondary = CustomColor.BrandLightGray.asColor())
    MaterialTheme(colorScheme = colors) {
        SyncRoot(navHostController) {
            ScreenRoot {
                NavHost(
                    navHostController,
                    startDestination = if (config.isConfigured) Route.Main.route else Route.Welcome.route,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    composable(Route.Welcome.route) { WelcomeScreen(navHostController) }
                    composable(Route.Main.route) { MainScreen(navHostController) }
                    composable(Route.Settings.route) { SettingsScreen(navHostController) }
                    composable(Route.EventStats.route) { EventStatsScreen(navHostController) }
                }
            }
        }
    }
}
