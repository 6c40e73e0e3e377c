// Stand-in for a webcam driver: lists named cameras and draws their frames.
package stubdevices

import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage

object StandInCamera {
    /** The names in the property stub.cameras (comma-separated, empty for none), else two cameras. */
    fun list(): List<String> = (System.getProperty("stub.cameras") ?: "Stand-in camera 1,Stand-in camera 2")
        .split(',').map { it.trim() }.filter { it.isNotEmpty() }

    /** The camera's current frame: its name and a ball that moves with the clock. */
    fun frame(name: String): BufferedImage {
        val image = BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor(name.hashCode() % 1000 * 0.618f, 0.6f, 0.8f)
        g.fillRect(0, 0, 640, 480)
        val t = System.currentTimeMillis() % 4000 / 4000.0 * 2 * Math.PI
        g.color = Color.WHITE
        g.fillOval((280 + 200 * Math.cos(t)).toInt(), (200 + 140 * Math.sin(t)).toInt(), 80, 80)
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 28)
        g.drawString(name, 24, 456)
        g.dispose()
        return image
    }
}
