// Stand-in for the ticket-sync library: checks and searches answered from the data sync stored in
// [dataDir]; check-ins are kept there until SyncManager uploads them.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.db.Answer
import java.io.File

class OfflineCheckProvider(private val dataDir: File) : TicketCheckProvider {
    override fun check(
        lists: Map<String, Long>,
        secret: String,
        type: TicketCheckProvider.CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): TicketCheckProvider.CheckResult = TODO()

    override fun search(lists: Map<String, Long>, query: String): List<TicketCheckProvider.SearchResult> = TODO()
}
