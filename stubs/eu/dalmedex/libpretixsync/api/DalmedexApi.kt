// Stand-in for the ticket-sync library's HTTP client: talks to the ticketing server over OkHttp.
package eu.dalmedex.libpretixsync.api

import eu.dalmedex.libpretixsync.check.long
import eu.dalmedex.libpretixsync.check.objs
import eu.dalmedex.libpretixsync.check.str
import eu.dalmedex.libpretixsync.db.CheckInList
import eu.dalmedex.libpretixsync.setup.RemoteEvent
import java.io.File
import java.time.OffsetDateTime
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/** The server answered with an error status; [message] is its own error text. */
class ApiException(message: String) : Exception(message)

private val client = OkHttpClient()

private fun jsonBody(body: Any): RequestBody = body.toString().toRequestBody("application/json".toMediaType())

private fun execute(request: Request): Response {
    val response = client.newCall(request).execute()
    if (!response.isSuccessful) {
        val text = response.use { it.body.string() }
        val error = runCatching { JSONObject(text).getString("error") }.getOrNull()
        throw ApiException(error ?: text.ifBlank { "HTTP ${response.code}" })
    }
    return response
}

private fun text(request: Request) = execute(request).use { it.body.string() }

/** [url] and [key] are read on every call, so a new device setup takes effect at once. */
class DalmedexApi(private val url: () -> String, private val key: () -> String) {
    class FileResponse(val response: Response)

    class SetupResult(val apiKey: String, val deviceId: Long, val serial: String, val organizer: String)

    class ListStatus(val positions: Int, val checkedIn: Int)

    fun fetchEvents(): List<RemoteEvent> = JSONArray(get("/api/events")).objs().map {
        RemoteEvent(
            it.getString("name"), it.getString("slug"), OffsetDateTime.parse(it.getString("date_from")),
            it.str("date_to")?.let(OffsetDateTime::parse), it.long("subevent_id"),
        )
    }

    fun fetchCheckInLists(eventSlug: String, subeventId: Long?): List<CheckInList> =
        JSONArray(get("/api/events/$eventSlug/lists")).objs()
            .map { CheckInList(it.getLong("id"), it.getString("name"), it.long("subevent_id")) }
            .filter { it.subevent_id == null || it.subevent_id == subeventId }

    fun fetchListStatus(eventSlug: String, listId: Long): ListStatus =
        JSONObject(get("/api/events/$eventSlug/lists/$listId/status"))
            .let { ListStatus(it.getInt("positions"), it.getInt("checked_in")) }

    /** The badge layout of a product, or null when it has none. */
    fun fetchBadgeLayout(eventSlug: String, productId: Long): JSONArray? =
        JSONObject(get("/api/events/$eventSlug/products/$productId/badge")).optJSONArray("layout")

    /** [url] is absolute or a path on the server. */
    fun downloadFile(url: String): FileResponse = FileResponse(client.newCall(request(url).build()).execute())

    /** Returns the value a file answer carries. */
    fun uploadFile(file: File, contentType: String): String {
        val request = request("/api/files").post(file.asRequestBody(contentType.toMediaType())).build()
        return JSONObject(text(request)).getString("value")
    }

    internal fun check(request: JSONObject) = JSONObject(post("/api/check", request))

    internal fun search(request: JSONObject) = JSONArray(post("/api/search", request))

    internal fun eventData(eventSlug: String) = JSONObject(get("/api/events/$eventSlug/data"))

    internal fun uploadCheckIns(queue: JSONArray) {
        post("/api/checkins", queue)
    }

    private fun request(path: String): Request.Builder {
        val base = url().trimEnd('/')
        val full = if (path.startsWith("/")) base + path else path
        return Request.Builder().url(full)
            .apply { if (full.startsWith("$base/")) header("Authorization", "Device ${key()}") }
    }

    private fun get(path: String) = text(request(path).build())

    private fun post(path: String, body: Any) = text(request(path).post(jsonBody(body)).build())

    companion object {
        /** Exchanges a setup token for a device key. */
        fun setup(url: String, token: String, appVersion: Int): SetupResult {
            val body = JSONObject().put("token", token).put("app_version", appVersion)
            val request = Request.Builder().url(url.trimEnd('/') + "/api/setup").post(jsonBody(body)).build()
            val o = JSONObject(text(request))
            return SetupResult(
                o.getString("api_key"), o.getLong("device_id"), o.getString("serial"), o.getString("organizer"),
            )
        }
    }
}
