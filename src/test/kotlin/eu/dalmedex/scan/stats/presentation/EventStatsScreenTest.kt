/*
 * Selects MEETUP and checks ticket MEET1 in once as an entry through TicketCheckProvider. It then
 * expects EventStatsScreen to show the event and list names, and a ticket count and check-in count
 * of one each.
 */
package eu.dalmedex.scan.stats.presentation

import eu.dalmedex.MEETUP
import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation.compose.rememberNavController
import eu.dalmedex.TestApp
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType.ENTRY
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class EventStatsScreenTest {
    @Test
    fun showsTheFiguresOfTheSelectedList() = TestApp().use { app ->
        app.select(MEETUP)
        app.koin.get<TicketCheckProvider>().check(app.config.selectedLists, "MEET1", ENTRY, null, false)
        runComposeUiTest {
            setContent { EventStatsScreen(rememberNavController()) }
            shows("${MEETUP.name} – ${MEETUP.listName}")
            shows("Tickets: 1")
            shows("Checked in: 1")
        }
    }
}
