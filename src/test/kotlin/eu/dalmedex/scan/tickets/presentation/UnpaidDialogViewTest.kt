/*
 * Opens TicketHandlingDialog for UNPAID1 and checks the unpaid question with the attendee's name.
 * Cancel must call onDismiss, and Check in anyway must lead to Valid.
 */
package eu.dalmedex.scan.tickets.presentation

import eu.dalmedex.SUMMIT
import eu.dalmedex.click
import eu.dalmedex.shows
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class UnpaidDialogViewTest {
    @Test
    fun unpaidTicketIsAskedCancelClosesConfirmChecksIn() = TestApp().use { app ->
        app.select(SUMMIT)
        runComposeUiTest {
            var scan by mutableStateOf(1L)
            var dismissed = false
            setContent { TicketHandlingDialog("UNPAID1", scan, onDismiss = { dismissed = true }) }
            listOf("This order has not been paid. Check the ticket in anyway?", "Carla Diaz").forEach { shows(it) }
            onNodeWithText("Cancel").performClick()
            assertTrue(dismissed)
            // A new scan number makes the dialog handle UNPAID1 again after Cancel, so the
            // question is shown once more.
            scan = 2L
            click("Check in anyway")
            shows("Valid")
        }
    }
}
