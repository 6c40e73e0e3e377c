package eu.dalmedex.desktop.printing

import eu.dalmedex.SUMMIT
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.cache.applyPrintBadgesTwice
import eu.dalmedex.desktop.cache.setBadgePrinterName
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType.ENTRY
import java.io.File
import javax.imageio.ImageIO
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.error_no_printer_chosen
import norrotor.composeapp.generated.resources.error_printer_not_available
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class BadgeFactoryTest {
    @TempDir
    lateinit var dir: File

    private fun TestApp.validTicket(): TicketCheckProvider.CheckResult {
        select(SUMMIT)
        return koin.get<TicketCheckProvider>().check(config.selectedLists, "VALID1", ENTRY, null, false)
    }

    @Test
    fun printsBadgeOnceOrTwice() {
        TestApp().use { app ->
            System.setProperty("stub.printer.dir", dir.path)
            val result = app.validTicket()
            app.edit { setBadgePrinterName(it, "Stand-in badge printer") }
            assertNull(app.koin.get<BadgeFactory>().print(result))
            val page = ImageIO.read(dir.listFiles()!!.single())
            assertEquals(85 / 25.4 * 144, page.width.toDouble(), 1.0)
            app.edit { applyPrintBadgesTwice(it, true) }
            assertNull(app.koin.get<BadgeFactory>().print(result))
            assertEquals(3, dir.list()!!.size)
            System.clearProperty("stub.printer.dir")
        }
    }

    @Test
    fun missingPrinterIsAnError() {
        TestApp().use { app ->
            val result = app.validTicket()
            assertEquals(Res.string.error_no_printer_chosen, app.koin.get<BadgeFactory>().print(result))
            app.edit { setBadgePrinterName(it, "Stand-in badge printer") }
            System.setProperty("stub.printer.off", "1")
            try {
                assertEquals(Res.string.error_printer_not_available, app.koin.get<BadgeFactory>().print(result))
            } finally {
                System.clearProperty("stub.printer.off")
            }
        }
    }
}
