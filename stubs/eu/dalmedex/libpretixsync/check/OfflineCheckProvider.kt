// Stand-in for the ticket-sync library: checks and searches answered from the data sync stored in
// [dataDir]; check-ins are kept there until SyncManager uploads them.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult
import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.sync.Store
import java.io.File

class OfflineCheckProvider(private val dataDir: File) : TicketCheckProvider {
    override fun check(
        lists: Map<String, Long>,
        secret: String,
        type: TicketCheckProvider.CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): CheckResult = synchronized(Store) {
        val events = Store.events(dataDir, lists.keys)
        if (events.isEmpty()) {
            return@synchronized CheckResult(CheckResult.Type.ERROR, "No synced data")
        }
        val request = Rules.request(lists, secret, type, answers, ignoreUnpaid).put("time", Rules.now())
        val result = Rules.check(events, request)
        if (result.getString("type") == "VALID") {
            Store.save(dataDir, events.first { it.getString("slug") == result.getString("event_slug") })
            Store.setQueue(dataDir, Store.queue(dataDir).put(request))
        }
        Rules.result(result)
    }

    override fun search(lists: Map<String, Long>, query: String): List<TicketCheckProvider.SearchResult> {
        val events = synchronized(Store) { Store.events(dataDir, lists.keys) }
        return Rules.search(events, Rules.searchRequest(lists, query)).objs().map(Rules::searchResult)
    }
}
