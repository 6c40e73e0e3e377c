// Stand-in for a badge printer: a print service that writes each printed page to a PNG file.
package stubdevices

import java.awt.Color
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.awt.print.PageFormat
import java.awt.print.Paper
import java.awt.print.Printable
import java.io.File
import java.lang.reflect.Proxy
import javax.imageio.ImageIO
import javax.print.Doc
import javax.print.DocFlavor
import javax.print.DocPrintJob
import javax.print.MultiDocPrintService
import javax.print.PrintException
import javax.print.PrintService
import javax.print.PrintServiceLookup
import javax.print.attribute.AttributeSet
import javax.print.attribute.PrintRequestAttributeSet
import javax.print.attribute.standard.MediaPrintableArea
import javax.print.attribute.standard.OrientationRequested

private val PRINTABLE = DocFlavor.SERVICE_FORMATTED.PRINTABLE
private const val SCALE = 2.0

/** Offers one printer unless the property stub.printer.off is set; pages go to stub.printer.dir. */
class StandInPrinterLookup : PrintServiceLookup() {
    /**
     * Attributes are ignored, so the one service comes back for any of them, unlike the
     * javax.print contract of returning only services that support both the flavor and the
     * attributes.
     */
    override fun getPrintServices(flavor: DocFlavor?, attributes: AttributeSet?): Array<PrintService> =
        if (System.getProperty("stub.printer.off") != null || flavor != null && flavor != PRINTABLE) emptyArray() else arrayOf(service)
    override fun getPrintServices(): Array<PrintService> = getPrintServices(null, null)
    override fun getMultiDocPrintServices(flavors: Array<out DocFlavor>?, attributes: AttributeSet?) = emptyArray<MultiDocPrintService>()
    override fun getDefaultPrintService(): PrintService? = getPrintServices().firstOrNull()
}

/** Implements [type] with [answer]; members it leaves unanswered return null or false. */
private fun <T> stub(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
    type.cast(Proxy.newProxyInstance(StandInPrinterLookup::class.java.classLoader, arrayOf(type)) { self, m, args ->
        when (m.name) {
            "equals" -> self === args[0]
            "hashCode" -> System.identityHashCode(self)
            else -> answer(m.name, args ?: emptyArray()) ?: if (m.returnType == java.lang.Boolean.TYPE) false else null
        }
    })

/**
 * Only the name and print jobs are answered, so the service lists no supported flavors, though a
 * PrintService should list at least one, and its jobs give null for getPrintService.
 */
private val service: PrintService = stub(PrintService::class.java) { name, _ ->
    when (name) {
        "getName", "toString" -> "Stand-in badge printer"
        "createPrintJob" -> stub(DocPrintJob::class.java) { jobMember, jobArgs ->
            if (jobMember == "print") print(jobArgs[0] as Doc, jobArgs[1] as PrintRequestAttributeSet?) else null
        }
        else -> null
    }
}

/** Prints the pages on paper of the requested printable area (else A6), turned as oriented, each a PNG at 144 dpi. */
private fun print(doc: Doc, attributes: PrintRequestAttributeSet?) {
    val printable = doc.printData as? Printable ?: throw PrintException("Only printables are supported")
    val area = attributes?.get(MediaPrintableArea::class.java) as MediaPrintableArea?
    val width = area?.getWidth(MediaPrintableArea.INCH)?.times(72.0) ?: 298.0
    val height = area?.getHeight(MediaPrintableArea.INCH)?.times(72.0) ?: 420.0
    val format = PageFormat().apply {
        paper = Paper().apply { setSize(width, height); setImageableArea(0.0, 0.0, width, height) }
        if (attributes?.get(OrientationRequested::class.java) == OrientationRequested.LANDSCAPE) orientation = PageFormat.LANDSCAPE
    }
    val dir = File(System.getProperty("stub.printer.dir") ?: "${System.getProperty("user.home")}/.dalmedex-checkin/printed")
    dir.mkdirs()
    var page = 0
    while (true) {
        val image = BufferedImage((width * SCALE).toInt(), (height * SCALE).toInt(), BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, image.width, image.height)
        g.color = Color.BLACK
        g.scale(SCALE, SCALE)
        g.transform(AffineTransform(format.matrix))
        val printed = printable.print(g, format, page) == Printable.PAGE_EXISTS
        g.dispose()
        if (!printed) return
        ImageIO.write(image, "png", File.createTempFile("page-", ".png", dir))
        page++
    }
}
