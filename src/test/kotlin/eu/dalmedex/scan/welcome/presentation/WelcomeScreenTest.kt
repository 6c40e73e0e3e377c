/*
 * Drives the setup form from Root with TestApp(configured = false). Filling both fields with the
 * app's URL and TestApp.SETUP_TOKEN must store the URL and move on to event selection. Leaving the
 * token empty must show an error and leave config unconfigured.
 */
package eu.dalmedex.scan.welcome.presentation

import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.app.Root
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class WelcomeScreenTest {
    @Test
    fun setupStoresTheDeviceAndOpensTheMainScreen() = TestApp(configured = false).use { app ->
        runComposeUiTest {
            setContent { Root() }
            shows("Set up")
            // The two text fields are found by order: index 0 takes the server URL and index 1 the
            // setup token.
            onAllNodes(hasSetTextAction())[0].performTextInput(app.url)
            onAllNodes(hasSetTextAction())[1].performTextInput(TestApp.SETUP_TOKEN)
            onNodeWithText("Set up").performClick()
            shows("Select an event")
            assertEquals(app.url, app.config.apiUrl)
            // With no Set up text left, the welcome form is gone from the screen.
            assertEquals(0, onAllNodesWithText("Set up").fetchSemanticsNodes().size)
        }
    }

    @Test
    fun anEmptyFieldShowsTheErrorAndStoresNothing() = TestApp(configured = false).use { app ->
        runComposeUiTest {
            setContent { Root() }
            shows("Set up")
            onAllNodes(hasSetTextAction())[0].performTextInput(app.url)
            onNodeWithText("Set up").performClick()
            shows("Enter the server URL and the setup token.")
            assertFalse(app.config.isConfigured)
        }
    }
}
