/*
 * Calls TicketCodeHandler.handle directly for SUMMIT. One test shows that stored preferences
 * change the result for the same secrets. The other shows that a stopped server turns a check into
 * an ERROR that carries an explanation.
 */
package eu.dalmedex.scan.tickets.data

import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.applyUiHideNames
import eu.dalmedex.desktop.cache.applyUiReduceMotion
import eu.dalmedex.desktop.cache.applyUnpaidAsk
import eu.dalmedex.SUMMIT
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TicketCodeHandlerTest {
    @Test
    fun settingsShapeTheResult() = TestApp().use { app ->
        app.select(SUMMIT)
        val handler = app.koin.get<TicketCodeHandler>()
        fun check(secret: String) = runBlocking { handler.handle(secret, null, false) }
        assertEquals(ResultState.DIALOG_UNPAID, check("UNPAID1").state)
        assertTrue(check("VIP1").blink)
        // With the unpaid question off and hidden names and reduced motion on, UNPAID1 gives a
        // plain ERROR without an attendee name. VIP1 then no longer blinks.
        app.edit { applyUnpaidAsk(it, false); applyUiHideNames(it, true); applyUiReduceMotion(it, true) }
        val unpaid = check("UNPAID1")
        assertEquals(ResultState.ERROR to null, unpaid.state to unpaid.data.attendeeName)
        assertFalse(check("VIP1").blink)
    }

    @Test
    fun unreachableServerIsAnError() = TestApp().use { app ->
        app.select(SUMMIT)
        app.server.stop(0)
        val result = runBlocking { app.koin.get<TicketCodeHandler>().handle("VALID1", null, false) }
        assertEquals(ResultState.ERROR to "The server cannot be reached", result.state to result.data.reasonExplanation)
    }
}
