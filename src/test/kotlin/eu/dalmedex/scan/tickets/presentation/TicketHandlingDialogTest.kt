/*
 * Feeds TicketHandlingDialog a series of scans through Compose state and checks the text and
 * result state reported for each. It then handles PHOTO1 through the view model alone to check
 * that an image is set.
 */
package eu.dalmedex.scan.tickets.presentation

import eu.dalmedex.SUMMIT
import eu.dalmedex.shows
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.applyScanType
import eu.dalmedex.scan.tickets.data.ResultState
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class TicketHandlingDialogTest {
    @Test
    fun scansShowValidUsedUnknownAndExit() = TestApp().use { app ->
        app.select(SUMMIT)
        runComposeUiTest {
            // mutableStateOf ignores a value equal to the current one, so each scan carries a new
            // number. Without it, the repeated VALID1 scan would not reach the dialog.
            var scan by mutableStateOf("VALID1" to 1L)
            val states = mutableListOf<ResultState>()
            setContent { TicketHandlingDialog(scan.first, scan.second, onDismiss = {}, onResultStateChanged = { states += it }) }
            listOf("Valid", "Conference pass - Regular", "Anna Berg", "A1B2C-101", "Row A, Seat 12", "Hand out the welcome bag").forEach { shows(it) }
            scan = "VALID1" to 2L
            shows("Already used")
            scan = "NOSUCH" to 3L
            shows("Unknown ticket")
            app.edit { applyScanType(it, "EXIT") }
            scan = "VALID1" to 4L
            shows("Exit recorded")
            // Four scans give four states in order. The second use of VALID1 is a WARNING, and
            // once the scan type is EXIT, VALID1 records an exit.
            assertEquals(listOf(ResultState.SUCCESS, ResultState.WARNING, ResultState.ERROR, ResultState.SUCCESS_EXIT), states)
        }
    }

    @Test
    fun ticketImageIsLoaded() = TestApp().use { app ->
        app.select(SUMMIT)
        val viewModel = app.koin.get<TicketHandlingDialogViewModel>()
        runBlocking { viewModel.handleTicket("PHOTO1") }
        assertNotNull(viewModel.uiState.value.image)
    }
}
