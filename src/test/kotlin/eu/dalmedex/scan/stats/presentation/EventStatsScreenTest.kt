package eu.dalmedex.scan.stats.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.navigation.compose.rememberNavController
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.EventSelection
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import org.junit.jupiter.api.Test

@OptIn(ExperimentalTestApi::class)
class EventStatsScreenTest {
    @Test
    fun showsTheListFiguresAndAfterACheckInTheNewOnes() = TestApp().use { app ->
        app.select(EventSelection("meetup26", "Kotlin Meetup Autumn", null, 3, "Door"))
        runComposeUiTest {
            setContent { EventStatsScreen(rememberNavController()) }
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Checked in: 0").fetchSemanticsNodes().isNotEmpty() }
            app.koin.get<TicketCheckProvider>().check(app.config.selectedLists, "MEET1")
            onNodeWithContentDescription("Reload").performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Checked in: 1").fetchSemanticsNodes().isNotEmpty() }
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Tickets: 1").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
