/*
 * Checks that a device with a stored setup opens straight on the main screen. It also checks that
 * log records reach the output stream without an explicit flush.
 */
package eu.dalmedex.desktop.app

import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.FlushingStreamHandler
import java.io.ByteArrayOutputStream
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class RootTest {
    @Test
    fun aSetUpDeviceStartsOnTheMainScreen() = TestApp(configured = true).use {
        runComposeUiTest {
            setContent { Root() }
            shows("Select an event")
            // No node may show Set up, so the welcome screen was skipped rather than shown first.
            assertTrue(onAllNodesWithText("Set up").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun logLinesReachTheStreamAsTheyAreWritten() {
        val out = ByteArrayOutputStream()
        FlushingStreamHandler(out, SimpleFormatter()).publish(LogRecord(Level.INFO, "ticket VALID1 checked"))
        // The stream is read right after publish, with no flush or close, so the text is there
        // only if the handler flushes each record itself.
        assertTrue(out.toString().contains("ticket VALID1 checked"))
    }
}
