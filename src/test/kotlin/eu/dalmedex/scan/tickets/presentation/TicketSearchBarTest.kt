/*
 * Types into TicketSearchBar and checks which results it lists, and which secret reaches
 * onSearchResult when a result is picked by click or by keyboard. The last test renders
 * SearchResultsView directly with a single SearchResult and needs no TestApp.
 */
package eu.dalmedex.scan.tickets.presentation

import eu.dalmedex.SUMMIT
import eu.dalmedex.shows
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.hasSetTextAction
import eu.dalmedex.TestApp
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class TicketSearchBarTest {
    @Test
    fun searchByNameListsTicketsAndPicksOne() = TestApp().use { app ->
        app.select(SUMMIT)
        runComposeUiTest {
            val picked = mutableListOf<String?>()
            setContent { TicketSearchBar(onSearchResult = { picked += it.secret }, onSecret = {}) }
            // A name query must list the matching ticket with its order code, redeemed state and
            // product. Clicking its secret then passes USED1 to onSearchResult.
            onNode(hasSetTextAction()).performTextInput("hugo")
            listOf("U4S5D-108", "Redeemed", "Conference pass - Student").forEach { shows(it) }
            onNodeWithText("USED1").performClick()
            waitForIdle()
            assertEquals(listOf("USED1"), picked)
        }
    }

    @Test
    fun downAndEnterInTheFieldPicksTheFirstResultOnce() = TestApp().use { app ->
        app.select(SUMMIT)
        runComposeUiTest {
            val picked = mutableListOf<String?>()
            setContent { TicketSearchBar(onSearchResult = { picked += it.secret }, onSecret = { picked += "secret $it" }) }
            onNode(hasSetTextAction()).performTextInput("a1b2c")
            // VALID2 is waited for only to know the results have loaded. Down then Enter must pick
            // the first result, VALID1, exactly once, and onSecret must not fire.
            shows("VALID2")
            onNode(hasSetTextAction()).performKeyInput { pressKey(Key.DirectionDown) }
            onNode(hasSetTextAction()).performKeyInput { pressKey(Key.Enter) }
            waitForIdle()
            assertEquals(listOf("VALID1"), picked)
        }
    }

    @Test
    fun resultWithoutStatusIsListed() = runComposeUiTest {
        // The result has several null fields and must still list its secret.
        setContent { SearchResultsView(listOf(TicketCheckProvider.SearchResult("NOSTATUS", "Day pass", null, null, "A1B2C", 1, null, false, false)), {}) }
        shows("NOSTATUS")
    }
}
