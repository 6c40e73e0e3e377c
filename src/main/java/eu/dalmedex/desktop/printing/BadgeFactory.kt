/*
 * Prints a badge for a checked ticket on the printer named in settings, using the layout
 * PrintLayoutFetcher returns for the ticket's event and product. BadgeFactory.print resolves the
 * printer, layout, orientation and paper size, then submits one job or two. Badge draws the
 * layout's text elements on one page and fills placeholders from the check result. Problems come
 * back as string resources for the caller to show.
 */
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
import javax.print.attribute.standard.MediaPrintableArea
import javax.print.attribute.standard.OrientationRequested
import norrotor.composeapp.generated.resources.Res
import norrotor.composeapp.generated.resources.error_badge_printing_failed
import norrotor.composeapp.generated.resources.error_no_badge_layout
import norrotor.composeapp.generated.resources.error_no_printer_chosen
import norrotor.composeapp.generated.resources.error_printer_not_available
import org.jetbrains.compose.resources.StringResource
import org.json.JSONArray

/**
 * 72 points per inch divided by 25.4 mm per inch; 10 mm is about 28.3 points.
 */
private const val POINTS_PER_MM = 72 / 25.4

class BadgeFactory(private val config: DataStoreConfigStore, private val layouts: PrintLayoutFetcher) {
    /** Prints the ticket's badge on the chosen printer; returns null when printed, else why not. */
    fun print(result: TicketCheckProvider.CheckResult): StringResource? {
        // Checked in order: no printer set, printer not found, no layout; each returns its own
        // message before anything is printed.
        val name = config.badgePrinterName ?: return Res.string.error_no_printer_chosen
        // Only services that accept Printable documents are searched, and the name must match
        // exactly.
        val service = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null)
            .firstOrNull { it.name == name } ?: return Res.string.error_printer_not_available
        return try {
            // Needs both an event slug and a product id; if either is null or the fetcher finds
            // nothing, the no-layout message is returned from print.
            val layout = result.eventSlug?.let { slug -> result.productId?.let { layouts.layoutFor(slug, it) } }
                ?: return Res.string.error_no_badge_layout
            val attributes = HashPrintRequestAttributeSet()
            // Any stored orientation other than exactly landscape prints portrait.
            val landscape = config.badgePrinterOrientation == "landscape"
            attributes.add(if (landscape) OrientationRequested.LANDSCAPE else OrientationRequested.PORTRAIT)
            // Only the first page element is used; without one, no paper area is requested and the
            // printer's own setting applies.
            layout.elements("page").firstOrNull()?.let {
                // A page of width 86 and height 54 in landscape requests an area 54 mm wide and 86
                // mm high; a missing width or height throws and ends in the printing-failed
                // message.
                val (width, height) = it.getFloat("width") to it.getFloat("height")
                // The paper's own sides: in landscape the page lies turned on it.
                attributes.add(if (landscape) MediaPrintableArea(0f, 0f, height, width, MediaPrintableArea.MM)
                    else MediaPrintableArea(0f, 0f, width, height, MediaPrintableArea.MM))
            }
            // Two separate jobs with the same attributes; if the second fails, the first is
            // already printed but the failure message is still returned.
            repeat(if (config.printBadgesTwice) 2 else 1) {
                service.createPrintJob().print(SimpleDoc(Badge(layout, result), DocFlavor.SERVICE_FORMATTED.PRINTABLE, null), attributes)
            }
            null
        } catch (e: Exception) {
            // The stack trace goes to the log, while the caller only gets the generic message.
            Logger.getLogger("BadgeFactory").log(Level.WARNING, "Badge not printed", e)
            Res.string.error_badge_printing_failed
        }
    }
}

/** One page drawn from the layout's text elements: `{"type": "text", "content": C, "x": mm, "y": mm (baseline), "size": pt}`. */
private class Badge(private val layout: JSONArray, private val result: TicketCheckProvider.CheckResult) : Printable {
    override fun print(graphics: Graphics, format: PageFormat, page: Int): Int {
        // A single page: the print system calls with rising page indexes until it gets
        // NO_SUCH_PAGE.
        if (page > 0) return Printable.NO_SUCH_PAGE
        val g = graphics as Graphics2D
        // Moves the origin to the printable area's corner, so the layout's x and y count from
        // there.
        g.translate(format.imageableX, format.imageableY)
        for (element in layout.elements("text")) {
            val content = element.optString("content")
            // Known keys take values from the result; any other content prints literally with a
            // leading static: removed, so static:VIP prints VIP and an unknown key prints itself.
            val text = when (content) {
                "attendee_name" -> result.attendeeName
                "event_name" -> result.eventName
                "product" -> listOfNotNull(result.ticket, result.variation).joinToString(" – ")
                "order_code" -> result.orderCode
                "seat" -> result.seat
                else -> content.removePrefix("static:")
            }
            // Empty or null values, such as a missing seat, draw nothing.
            if (text.isNullOrEmpty()) continue
            // Size is in points, 10 when the element has none.
            g.font = Font(Font.SANS_SERIF, Font.PLAIN, element.optInt("size", 10))
            // Converts mm to points: x of 20 mm draws at about 56.7 points; y is the text
            // baseline, so text rises above it.
            g.drawString(text, (element.optDouble("x") * POINTS_PER_MM).toFloat(), (element.optDouble("y") * POINTS_PER_MM).toFloat())
        }
        return Printable.PAGE_EXISTS
    }
}

/**
 * Keeps array order; getJSONObject throws if an entry is not an object.
 */
private fun JSONArray.elements(type: String) = (0 until length()).map { getJSONObject(it) }.filter { it.optString("type") == type }
