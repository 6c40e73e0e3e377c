// Stand-in for the ticket-sync library: uploads queued offline check-ins, then downloads the
// events' data into [dataDir] for OfflineCheckProvider.
package eu.dalmedex.libpretixsync.sync

import eu.dalmedex.libpretixsync.api.DalmedexApi
import java.io.File

class SyncManager(private val api: DalmedexApi, private val dataDir: File) {
    /** Throws on failure; [progress] gets what it is doing and the share done, 0..1. */
    fun sync(eventSlugs: List<String>, progress: (String, Float) -> Unit) {
        TODO()
    }
}
