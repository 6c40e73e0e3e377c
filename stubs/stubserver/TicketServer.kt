// Stand-in for the ticketing server: a small loopback HTTP server that keeps its state in memory.
// A badge layout is a JSON array of {"type":"page","width":mm,"height":mm} and text elements
// {"type":"text","content":C,"x":mm,"y":mm,"size":pt}, C being attendee_name, event_name, product,
// order_code, seat or "static:<text>".
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import eu.dalmedex.libpretixsync.check.Rules
import eu.dalmedex.libpretixsync.check.objs
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

private class HttpError(val code: Int, message: String) : Exception(message)

private const val BINARY = "application/octet-stream"

private class Content(val bytes: ByteArray, val type: String)

fun startTicketServer(port: Int, dataFile: File): HttpServer {
    val data = JSONObject(dataFile.readText())
    val events = data.getJSONArray("events").objs()
    val fileDir = File(dataFile.absoluteFile.parentFile, "server-files")
    val uploads = mutableMapOf<String, Content>()
    // The device key follows from the setup token, so a set-up device stays known when the server restarts.
    val deviceKey = UUID.nameUUIDFromBytes(data.getString("setup_token").toByteArray()).toString()

    fun route(ex: HttpExchange): Any {
        val s = ex.requestURI.path.trim('/').split('/')
        val bytes = ex.requestBody.readBytes()
        val body = String(bytes)
        if (s == listOf("api", "setup")) {
            if (JSONObject(body).optString("token") != data.getString("setup_token")) {
                throw HttpError(403, "Unknown setup token")
            }
            return JSONObject().put("api_key", deviceKey).put("device_id", 1)
                .put("serial", "SN" + deviceKey.take(8).uppercase()).put("organizer", data.getString("organizer"))
        }
        if (ex.requestHeaders.getFirst("Authorization")?.removePrefix("Device ") != deviceKey) {
            throw HttpError(401, "Unknown device key")
        }
        val ev = if (s.size < 3 || s[1] != "events") null
        else events.find { it.getString("slug") == s[2] } ?: throw HttpError(404, "Unknown event")
        return when {
            s == listOf("api", "events") ->
                JSONArray(events.map { JSONObject(it, "slug", "name", "date_from", "date_to") })
            s == listOf("api", "check") -> Rules.check(events, JSONObject(body))
            s == listOf("api", "search") -> Rules.search(events, JSONObject(body))
            s == listOf("api", "checkins") -> JSONArray(JSONArray(body).objs().map { Rules.check(events, it) })
            s == listOf("api", "files") -> "u${uploads.size + 1}".let { id ->
                uploads[id] = Content(bytes, ex.requestHeaders.getFirst("Content-Type") ?: BINARY)
                JSONObject().put("value", "file:$id")
            }
            s.size == 2 && s[0] == "files" -> uploads[s[1]] ?: File(fileDir, s[1]).takeIf { it.isFile }
                ?.let { Content(it.readBytes(), URLConnection.guessContentTypeFromName(it.name) ?: BINARY) }
                ?: throw HttpError(404, "Unknown file")
            ev == null -> throw HttpError(404, "Not found")
            s.size == 4 && s[3] == "data" -> ev
            s.size == 4 && s[3] == "lists" -> ev.getJSONArray("lists")
            s.size == 6 && s[3] == "lists" && s[5] == "status" -> {
                val list = ev.getJSONArray("lists").objs().find { it.getLong("id") == s[4].toLong() }
                    ?: throw HttpError(404, "Unknown list")
                val admitted = if (list.optBoolean("include_pending")) listOf("paid", "pending") else listOf("paid")
                val positions = ev.getJSONArray("positions").objs().filter { it.getString("status") in admitted }
                val checkedIn = positions.count { Rules.entries(it, s[4].toLong()).isNotEmpty() }
                JSONObject().put("positions", positions.size).put("checked_in", checkedIn)
            }
            s.size == 6 && s[3] == "products" && s[5] == "badge" -> ev.getJSONArray("products").objs()
                .find { it.getLong("id") == s[4].toLong() }?.let { JSONObject().put("layout", it.opt("badge")) }
                ?: throw HttpError(404, "Unknown product")
            else -> throw HttpError(404, "Not found")
        }
    }

    val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
    server.createContext("/") { ex ->
        val (code, reply) = try {
            200 to route(ex)
        } catch (e: HttpError) {
            e.code to JSONObject().put("error", e.message)
        } catch (e: Exception) {
            400 to JSONObject().put("error", e.message ?: e.toString())
        }
        val content = reply as? Content ?: Content(reply.toString().toByteArray(), "application/json")
        ex.responseHeaders.set("Content-Type", content.type)
        ex.sendResponseHeaders(code, if (content.bytes.isEmpty()) -1 else content.bytes.size.toLong())
        ex.responseBody.use { it.write(content.bytes) }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    val server = startTicketServer(args[0].toInt(), File(args[1]))
    println("Ticket server on http://127.0.0.1:${server.address.port}")
}
