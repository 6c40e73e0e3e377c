// Stand-in for the ticket-sync library's HTTP client: talks to the ticketing server over OkHttp.
package eu.dalmedex.libpretixsync.api

import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import java.io.File
import okhttp3.Response
import org.json.JSONArray

/** The server answered with an error status; [message] is its own error text. */
class ApiException(message: String) : Exception(message)

/** [url] and [key] are read on every call, so a new device setup takes effect at once. */
class DalmedexApi(private val url: () -> String, private val key: () -> String) {
    class FileResponse(val response: Response)

    class SetupResult(val apiKey: String, val deviceId: Long, val serial: String, val organizer: String)

    class ListStatus(val positions: Int, val checkedIn: Int)

    fun fetchEvents(): List<RemoteEvent> = TODO()

    fun fetchCheckInLists(eventSlug: String, subeventId: Long?): List<CheckInList> = TODO()

    fun fetchListStatus(eventSlug: String, listId: Long): ListStatus = TODO()

    /** The badge layout of a product, or null when it has none. */
    fun fetchBadgeLayout(eventSlug: String, productId: Long): JSONArray? = TODO()

    /** [url] is absolute or a path on the server. */
    fun downloadFile(url: String): FileResponse = TODO()

    /** Returns the value a file answer carries. */
    fun uploadFile(file: File, contentType: String): String = TODO()

    companion object {
        /** Exchanges a one-time setup token for a device key. */
        fun setup(url: String, token: String, appVersion: Int): SetupResult = TODO()
    }
}
