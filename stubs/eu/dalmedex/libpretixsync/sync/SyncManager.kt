// Stand-in for the ticket-sync library: uploads queued offline check-ins, then downloads the
// events' data into [dataDir] for OfflineCheckProvider.
package eu.dalmedex.libpretixsync.sync

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.objs
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.json.JSONArray
import org.json.JSONObject

class SyncManager(private val api: DalmedexApi, private val dataDir: File) {
    /** Throws on failure; [progress] gets what it is doing and the share done, 0..1. */
    fun sync(eventSlugs: List<String>, progress: (String, Float) -> Unit) {
        val steps = eventSlugs.size + 1f
        val queue = synchronized(Store) { Store.queue(dataDir) }
        if (queue.length() > 0) {
            progress("Uploading ${queue.length()} offline check-ins", 0f)
            api.uploadCheckIns(queue)
            synchronized(Store) { Store.setQueue(dataDir, JSONArray(Store.queue(dataDir).objs().drop(queue.length()))) }
        }
        eventSlugs.forEachIndexed { i, slug ->
            progress("Downloading $slug", (i + 1) / steps)
            val data = api.eventData(slug)
            synchronized(Store) { Store.save(dataDir, data) }
        }
        progress("Sync complete", 1f)
    }
}

/** The files in a data directory; callers lock on this object. */
internal object Store {
    private fun file(dir: File, slug: String) = File(dir, "event-$slug.json")

    private fun queueFile(dir: File) = File(dir, "queue.json")

    fun events(dir: File, slugs: Collection<String>) =
        slugs.map { file(dir, it) }.filter { it.isFile }.map { JSONObject(it.readText()) }

    fun save(dir: File, event: JSONObject) = write(file(dir, event.getString("slug")), event)

    fun queue(dir: File) = queueFile(dir).let { if (it.isFile) JSONArray(it.readText()) else JSONArray() }

    fun setQueue(dir: File, queue: JSONArray) = write(queueFile(dir), queue)

    private fun write(file: File, data: Any) {
        file.parentFile.mkdirs()
        val tmp = File(file.path + ".tmp").apply { writeText(data.toString()) }
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}
