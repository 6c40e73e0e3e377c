package eu.dalmedex.scan.tickets.data

import eu.dalmedex.libpretixsync.api.DalmedexApi
import org.json.JSONArray

/** The badge layouts of products, fetched once each. */
class PrintLayoutFetcher(private val api: DalmedexApi) {
    /** The product's layout, or null when it has none. */
    fun layoutFor(eventSlug: String, productId: Long): JSONArray? = TODO()
}
