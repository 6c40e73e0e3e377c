/*
 * Opens TicketHandlingDialog for VALID1 with badge printing on. It counts the files in a JUnit
 * temporary folder, passed through stub.printer.dir, to see how many badges were printed.
 */
package eu.dalmedex.scan.tickets.presentation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import eu.dalmedex.SUMMIT
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.applyPrintBadges
import eu.dalmedex.desktop.cache.applyPrintBadgesTwice
import eu.dalmedex.desktop.cache.setBadgePrinterName
import eu.dalmedex.click
import eu.dalmedex.shows
import java.io.File
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

@OptIn(ExperimentalTestApi::class)
class PrintBadgesButtonTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun printsOnceTwiceOrShowsThatNoPrinterIsChosen() = TestApp().use { app ->
        app.select(SUMMIT)
        app.edit { applyPrintBadges(it, true); setBadgePrinterName(it, "Stand-in badge printer") }
        System.setProperty("stub.printer.dir", dir.path)
        try {
            runComposeUiTest {
                setContent { TicketHandlingDialog("VALID1", 1L, onDismiss = {}) }
                fun print(pages: Int) {
                    click("Print badges")
                    waitUntil(timeoutMillis = 10_000) { dir.list()!!.size == pages }
                }
                print(1)
                app.edit { applyPrintBadgesTwice(it, true) }
                // Files accumulate in dir: one from the first print plus two once printing twice
                // is on gives 3.
                print(3)
                // With no printer name stored, the button must report that badge printing is not
                // available. The property is cleared in finally because it is JVM-wide.
                app.edit { setBadgePrinterName(it, null) }
                onNodeWithText("Print badges").performClick()
                shows("Badge printing not available")
            }
        } finally {
            System.clearProperty("stub.printer.dir")
        }
    }
}
