package eu.dalmedex.desktop.printing

import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.tickets.data.PrintLayoutFetcher
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.print.PageFormat
import java.awt.print.Printable
import java.util.logging.Level
import java.util.logging.Logger
import javax.print.DocFlavor
import javax.print.PrintServiceLookup
import javax.print.SimpleDoc
import javax.print.attribute.HashPrintRequestAttributeSet
import javax.print.attribute.standard.OrientationRequested
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.error_badge_printing_failed
import norrotor.composeapp.generated.resources.error_no_badge_layout
import norrotor.composeapp.generated.resources.error_no_printer_chosen
import norrotor.composeapp.generated.resources.error_printer_not_available
import org.jetbrains.compose.resources.StringResource
import org.json.JSONArray

private const val POINTS_PER_MM = 72 / 25.4

class BadgeFactory(private val config: DataStoreConfigStore, private val layouts: PrintLayoutFetcher) {
    /** Prints the ticket's badge on the chosen printer; returns null when printed, else why not. */
    fun print(result: TicketCheckProvider.CheckResult): StringResource? {
        val name = config.badgePrinterName ?: return Res.string.error_no_printer_chosen
        val service = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null)
            .firstOrNull { it.name == name } ?: return Res.string.error_printer_not_available
        return try {
            val layout = result.eventSlug?.let { slug -> result.productId?.let { layouts.layoutFor(slug, it) } }
                ?: return Res.string.error_no_badge_layout
            val attributes = HashPrintRequestAttributeSet()
            attributes.add(if (config.badgePrinterOrientation == "landscape") OrientationRequested.LANDSCAPE else OrientationRequested.PORTRAIT)
            repeat(if (config.printBadgesTwice) 2 else 1) {
                service.createPrintJob().print(SimpleDoc(Badge(layout, result), DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), attributes)
            }
            null
        } catch (e: Exception) {
            Logger.getLogger("BadgeFactory").log(Level.WARNING, "Badge not printed", e)
            Res.string.error_badge_printing_failed
        }
    }
}

/**
 * One page drawn from the layout's elements: `{"content": "attendee_name" | "event_name" | "product" | "order_code" |
 * "seat" | "text", "text": static text, "left"/"top": mm, "size": pt, "bold": true|false}`.
 */
private class Badge(private val layout: JSONArray, private val result: TicketCheckProvider.CheckResult) : Printable {
    override fun print(graphics: Graphics, format: PageFormat, page: Int): Int {
        if (page > 0) return Printable.NO_SUCH_PAGE
        val g = graphics as Graphics2D
        g.translate(format.imageableX, format.imageableY)
        for (i in 0 until layout.length()) {
            val element = layout.getJSONObject(i)
            val text = when (element.optString("content")) {
                "attendee_name" -> result.attendeeName
                "event_name" -> result.eventName
                "product" -> listOfNotNull(result.ticket, result.variation).joinToString(" – ")
                "order_code" -> result.orderCode
                "seat" -> result.seat
                else -> element.optString("text")
            }
            if (text.isNullOrEmpty()) continue
            g.font = Font(Font.SANS_SERIF, if (element.optBoolean("bold")) Font.BOLD else Font.PLAIN, element.optInt("size", 12))
            g.drawString(text, (element.optDouble("left", 0.0) * POINTS_PER_MM).toFloat(), (element.optDouble("top", 0.0) * POINTS_PER_MM).toFloat())
        }
        return Printable.PAGE_EXISTS
    }
}
