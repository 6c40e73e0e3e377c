// Stand-in for the ticket-sync library: the check and search rules, shared by OfflineCheckProvider
// and the ticketing server stand-in. Both keep an event's data as the JSON the server sends.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.SearchResult
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.Question
import eu.dalmedex.libpretixsync.db.QuestionOption
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

internal fun JSONArray?.objs(): List<JSONObject> =
    if (this == null) emptyList() else List(length()) { getJSONObject(it) }

internal fun JSONObject.str(key: String): String? = if (isNull(key)) null else get(key).toString()

internal fun JSONObject.long(key: String): Long? = if (isNull(key)) null else getLong(key)

/**
 * Answer values: "N" a number, "B" true/false, "C" an option id, "M" option ids joined by commas,
 * "CC" a two-letter code, "D" yyyy-mm-dd, "H" hh:mm, "F" what DalmedexApi.uploadFile returned.
 */
internal object Rules {
    fun request(
        lists: Map<String, Long>,
        secret: String,
        type: TicketCheckProvider.CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): JSONObject = JSONObject().put("lists", JSONObject(lists)).put("secret", secret).put("type", type.name)
        .put("answers", answers?.let { a -> JSONObject(a.associate { it.question.server_id.toString() to it.value }) })
        .put("ignore_unpaid", ignoreUnpaid)

    fun searchRequest(lists: Map<String, Long>, query: String): JSONObject =
        JSONObject().put("lists", JSONObject(lists)).put("query", query)

    /** Checks a [request] (with an optional "time" of the scan) and records a VALID one in [events]. */
    fun check(events: List<JSONObject>, req: JSONObject): JSONObject {
        val lists = req.getJSONObject("lists")
        val secret = req.getString("secret")
        val (ev, pos) = positions(events, lists).find { it.second.getString("secret") == secret }
            ?: return JSONObject().put("type", "INVALID").put("reason", "Unknown ticket")
        val listId = lists.getLong(ev.getString("slug"))
        val list = ev.getJSONArray("lists").objs().find { it.getLong("id") == listId }
        val product = product(ev, pos)
        val questions = product.optJSONArray("questions").objs()
        val given = req.optJSONObject("answers") ?: JSONObject()
        val stored = pos.optJSONObject("answers") ?: JSONObject()
        fun value(q: JSONObject) = (if (given.has(id(q))) given else stored).str(id(q))?.ifBlank { null }
        val errors = questions.filter { given.has(id(it)) || it.optBoolean("required") }
            .mapNotNull { error(it, value(it)) }
        val entry = req.getString("type") == "ENTRY"
        val entries = entries(pos, listId)
        val status = pos.getString("status")
        fun result(type: String, reason: String? = null) =
            describe(ev, pos, product).put("type", type).put("reason", reason)
        return when {
            status == "canceled" -> result("CANCELED", "Order canceled")
            status == "pending" && !req.optBoolean("ignore_unpaid") && list?.optBoolean("include_pending") != true ->
                result("UNPAID", "Order not paid")
            entry && entries.isNotEmpty() ->
                result("USED", "Already checked in").put("first_scanned", entries[0].getString("time"))
            entry && errors.isNotEmpty() ->
                result("ANSWERS_REQUIRED", if (given.isEmpty()) "Answers required" else errors.joinToString("\n"))
                    .put("required_answers", JSONArray(questions.map { answer(it, value(it)) }))
            else -> {
                val time = req.optString("time").ifEmpty { now() }
                val checkIn = JSONObject().put("list", listId).put("type", req.getString("type")).put("time", time)
                pos.append("checkins", checkIn)
                val answers = questions.mapNotNull { q -> value(q)?.let { id(q) to it } }.toMap()
                if (entry) pos.put("answers", JSONObject(answers))
                result("VALID")
            }
        }
    }

    fun now(): String = OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString()

    fun search(events: List<JSONObject>, req: JSONObject): JSONArray {
        val lists = req.getJSONObject("lists")
        val q = req.getString("query").trim().lowercase()
        if (q.isEmpty()) return JSONArray()
        return JSONArray(
            positions(events, lists)
                .filter { (_, p) -> listOf("secret", "name", "order").any { p.optString(it).lowercase().contains(q) } }
                .map { (e, p) ->
                    val redeemed = entries(p, lists.getLong(e.getString("slug"))).isNotEmpty()
                    describe(e, p, product(e, p)).put("redeemed", redeemed)
                },
        )
    }

    fun entries(pos: JSONObject, listId: Long) =
        pos.optJSONArray("checkins").objs().filter { it.getLong("list") == listId && it.getString("type") == "ENTRY" }

    fun result(o: JSONObject) = CheckResult(
        CheckResult.Type.valueOf(o.getString("type")), o.str("reason"), o.str("ticket"), o.str("variation"),
        o.str("attendee_name"), o.str("order_code"), o.long("position_id"), o.str("seat"), o.str("first_scanned"),
        o.optBoolean("require_attention"), o.optJSONArray("checkin_texts")?.map { it.toString() }.orEmpty(),
        answers(o, "shown_answers"), answers(o, "required_answers"), o.str("event_slug"), o.str("event_name"),
        o.long("product_id"), o.str("image_url"),
    )

    fun searchResult(o: JSONObject) = SearchResult(
        o.str("secret"), o.str("ticket"), o.str("variation"), o.str("attendee_name"), o.str("order_code"),
        o.long("position_id"), SearchResult.Status.valueOf(o.getString("status")), o.optBoolean("redeemed"),
        o.optBoolean("require_attention"),
    )

    private fun positions(events: List<JSONObject>, lists: JSONObject) = events
        .filter { lists.has(it.getString("slug")) }
        .flatMap { e -> e.getJSONArray("positions").objs().map { e to it } }

    private fun product(ev: JSONObject, pos: JSONObject) =
        ev.getJSONArray("products").objs().first { it.getLong("id") == pos.getLong("product") }

    private fun id(q: JSONObject) = q.getLong("id").toString()

    private fun answer(q: JSONObject, value: String?) = JSONObject().put("question", q).put("value", value)

    private fun describe(ev: JSONObject, pos: JSONObject, product: JSONObject): JSONObject {
        val stored = pos.optJSONObject("answers") ?: JSONObject()
        val variation = product.optJSONArray("variations").objs()
            .find { it.getLong("id") == pos.optLong("variation") }
        val shown = product.optJSONArray("questions").objs().filter { stored.has(id(it)) }
            .map { q -> answer(q, stored.str(id(q))?.let { v -> options(q, v) ?: v }) }
        return JSONObject().put("secret", pos.getString("secret")).put("ticket", product.getString("name"))
            .put("variation", variation?.getString("name")).put("attendee_name", pos.str("name"))
            .put("order_code", pos.getString("order")).put("position_id", pos.getLong("id"))
            .put("seat", pos.str("seat"))
            .put("require_attention", product.optBoolean("attention"))
            .put("checkin_texts", JSONArray(listOfNotNull(product.str("checkin_text"))))
            .put("shown_answers", JSONArray(shown))
            .put("event_slug", ev.getString("slug")).put("event_name", ev.getString("name"))
            .put("product_id", product.getLong("id")).put("image_url", pos.str("image"))
            .put("status", pos.getString("status").uppercase())
    }

    /** The text of the options that the choice answer [v] names; null when it names none. */
    private fun options(q: JSONObject, v: String) = q.optJSONArray("options").objs()
        .filter { id(it) in v.split(",") }.map { it.getString("answer") }.ifEmpty { null }?.joinToString(", ")

    private fun error(q: JSONObject, v: String?): String? {
        val ids = q.optJSONArray("options").objs().map(::id)
        val ok = if (v == null) !q.optBoolean("required") else runCatching {
            when (q.getString("type")) {
                "N" -> v.toBigDecimalOrNull() != null
                "B" -> v == "true" || v == "false"
                "C" -> v in ids
                "M" -> v.split(",").all { it in ids }
                "CC" -> v.length == 2
                "D" -> LocalDate.parse(v).toString()
                    .let { it >= q.optString("date_min", it) && it <= q.optString("date_max", it) }
                "H" -> LocalTime.parse(v) != null
                "F" -> v.startsWith("file:")
                else -> true
            }
        }.getOrDefault(false)
        return if (ok) null else q.getString("question") + if (v == null) ": answer required" else ": invalid answer"
    }

    private fun answers(o: JSONObject, key: String) = o.optJSONArray(key).objs()
        .map { TicketCheckProvider.QuestionAnswer(question(it.getJSONObject("question")), it.str("value")) }

    private fun question(q: JSONObject) = Question(
        q.getLong("id"), q.getString("question"), q.getString("type"), q.optBoolean("required"),
        q.optJSONArray("options").objs().map { QuestionOption(it.getLong("id"), it.getString("answer")) },
        millis(q.str("date_min")), millis(q.str("date_max")),
    )

    private fun millis(date: String?) =
        date?.let { LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
}
