/*
 * Builds the desktop app's UI: appContent opens one maximized window with the localized title and
 * icon, where closing the window exits the application, and fills it with windowContent, which
 * sets a minimum size and renders Root.
 */
package eu.dalmedex.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import androidx.compose.ui.window.WindowState
import eu.dalmedex.desktop.app.Root
import java.awt.Dimension
import org.jetbrains.compose.resources.stringResource
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.app_name

internal object ComposableSingletons_MainKt {
    /**
     * Runs on each composition, so the window can never be resized smaller than 1024 by 768.
     */
    val windowContent: @Composable FrameWindowScope.() -> Unit = {
        window.minimumSize = Dimension(1024, 768)

        Root()
    }

    /**
     * The window state is remembered once, so recomposition keeps the user's current placement
     * instead of maximizing the window again.
     */
    val appContent: @Composable ApplicationScope.() -> Unit = {
        val closeApp = remember<() -> Unit>(this) { this::exitApplication }

        val title = stringResource(Res.string.app_name)
        val state = remember { WindowState(placement = WindowPlacement.Maximized) }
        val icon = painterResource("dalmedex_app_icon.png")
        Window(
            onCloseRequest = closeApp,
            title = title,
            state = state,
            icon = icon,
            content = windowContent
        )
    }
}
