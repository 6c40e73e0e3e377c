package eu.dalmedex.scan.stats.presentation

import eu.dalmedex.MEETUP
import eu.dalmedex.shows
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation.compose.rememberNavController
import eu.dalmedex.TestApp
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType.ENTRY
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class EventStatsScreenTest {
    @Test
    fun showsTheListFiguresAndAfterACheckInTheNewOnes() = TestApp().use { app ->
        app.select(MEETUP)
        runComposeUiTest {
            setContent { EventStatsScreen(rememberNavController()) }
            shows("Checked in: 0")
            app.koin.get<TicketCheckProvider>().check(app.config.selectedLists, "MEET1", ENTRY, null, false)
            onNodeWithContentDescription("Reload").performClick()
            shows("Checked in: 1")
            shows("Tickets: 1")
        }
    }
}
