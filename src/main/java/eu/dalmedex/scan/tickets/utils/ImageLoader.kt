/*
 * Downloads images by URL through the API on the IO dispatcher and decodes them with ImageIO. Each
 * decoded image is kept in a concurrent in-memory map keyed by the exact URL string, so later
 * calls for the same URL skip the request.
 */
package eu.dalmedex.scan.tickets.utils

import eu.dalmedex.libpretixsync.api.DalmedexApi
import java.awt.image.BufferedImage
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageLoader(private val api: DalmedexApi) {
    private val cache = ConcurrentHashMap<String, BufferedImage>()

    suspend fun loadImage(url: String): BufferedImage? {
        // A cache hit returns here, before any switch to the IO dispatcher.
        cache[url]?.let { return it }
        return withContext(Dispatchers.IO) {
            try {
                api.downloadFile(url).response.use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        // Only successfully decoded images are cached
                        body.byteStream().use { stream -> ImageIO.read(stream) }?.also { image ->
                            cache[url] = image
                        }
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                // Any exception from the download or decoding becomes null, so nothing is cached
                // and the next call tries again.
                null
            }
        }
    }
}
