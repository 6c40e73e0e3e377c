/*
 * Exercises event and check-in list selection from Root, and the date range formatter. The first
 * two tests click through the picker in simple and advanced mode and wait until the choices reach
 * app.config. They then check the stored selections and preference keys, and what MainViewModel or
 * TicketCodeHandler make of them. The third test compares formatted ranges.
 */
package eu.dalmedex.scan.main.presentation

import eu.dalmedex.MEETUP
import eu.dalmedex.SUMMIT
import eu.dalmedex.click
import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.app.Root
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys
import eu.dalmedex.scan.main.utils.formatEventDateTimeRange
import eu.dalmedex.scan.tickets.data.ResultState
import eu.dalmedex.scan.tickets.data.TicketCodeHandler
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class MainScreenTest {

    @Test
    fun oneEventAndItsListAreStoredAndKeptAfterCancel() = TestApp().use { app ->
        runComposeUiTest {
            setContent { Root() }
            click(SUMMIT.name)
            click("Select")
            click(SUMMIT.listName)
            click("Select")
            // The selection can reach config only after the click returns, so the test polls for
            // up to 10 s before reopening the picker. Cancel must then keep the earlier choice.
            waitUntil(timeoutMillis = 10_000) { app.config.eventSelections.isNotEmpty() }
            onNodeWithContentDescription("Choose event and check-in list").performClick()
            click("Cancel")
            shows("${SUMMIT.name} – ${SUMMIT.listName}")
        }
        assertEquals(listOf(SUMMIT), app.config.eventSelections)
        assertEquals(1L, app.config.prefs.value[PreferenceKeys.CHECKIN_LIST_ID])
        // A fresh MainViewModel built on the same config reports ReadyToScan, so the stored
        // selection alone is enough to start scanning.
        assertEquals(MainUiState.ReadyToScan, MainViewModel(app.config, app.koin.get()).uiState.value)
    }

    @Test
    fun advancedModeAsksAListForEachEvent() = TestApp().use { app ->
        runComposeUiTest {
            setContent { Root() }
            shows(SUMMIT.name)
            onNodeWithContentDescription("Advanced mode").performClick()
            click(SUMMIT.name)
            click(MEETUP.name)
            click("Select")
            click(SUMMIT.listName)
            click("Select")
            click(MEETUP.listName)
            click("Select")
            waitUntil(timeoutMillis = 10_000) { app.config.eventSelections.size == 2 }
        }
        assertEquals(listOf(SUMMIT, MEETUP), app.config.eventSelections)
        assertEquals("summit26", app.config.prefs.value[PreferenceKeys.EVENT_SLUG])
        // EVENT_SLUG holds only the first event's slug. Even so, MEET1 succeeds with both events
        // selected.
        assertEquals(ResultState.SUCCESS, runBlocking { app.koin.get<TicketCodeHandler>().handle("MEET1", null, false) }.state)
    }

    @Test
    fun aSameDayRangeShowsTheEndTimeOnly() {
        val from = OffsetDateTime.parse("2026-10-08T18:30:00+02:00")
        val sameDay = formatEventDateTimeRange(from, from.plusHours(3))
        val nextDay = formatEventDateTimeRange(from, from.plusDays(1))
        // The part after the en dash is shorter for the three-hour range and holds no year. For a
        // same-day end only the time follows the dash, while a next-day end repeats the date.
        assertTrue(sameDay.substringAfter("–").length < nextDay.substringAfter("–").length)
        assertFalse(sameDay.substringAfter("–").contains("2026"))
    }
}
