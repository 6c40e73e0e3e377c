package eu.dalmedex.desktop.cache

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.scan.tickets.utils.ImageLoader
import java.io.File

/** The app's local store: [dataDir] holds what sync downloaded and the check-ins made offline. */
class AppCache(val dataDir: File) {
    private var imageLoader: ImageLoader? = null

    /** One loader for the app's life, so each ticket image is downloaded once. */
    @Synchronized
    fun imageLoader(api: DalmedexApi): ImageLoader = imageLoader ?: ImageLoader(api).also { imageLoader = it }
}
