package eu.dalmedex.scan.tickets.data

import eu.dalmedex.libpretixsync.api.DalmedexApi
import org.json.JSONArray

/** The badge layouts of products, fetched once each. */
class PrintLayoutFetcher(private val api: DalmedexApi) {
    private val layouts = HashMap<Pair<String, Long>, JSONArray?>()

    /** The product's layout, or null when it has none. */
    @Synchronized
    fun layoutFor(eventSlug: String, productId: Long): JSONArray? {
        val key = eventSlug to productId
        if (key !in layouts) layouts[key] = api.fetchBadgeLayout(eventSlug, productId)
        return layouts[key]
    }
}
