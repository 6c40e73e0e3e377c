// Stand-in for the ticket-sync library: checks and searches asked of the server.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.Answer

class OnlineCheckProvider(private val api: DalmedexApi) : TicketCheckProvider {
    override fun check(
        lists: Map<String, Long>,
        secret: String,
        type: TicketCheckProvider.CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): TicketCheckProvider.CheckResult = TODO()

    override fun search(lists: Map<String, Long>, query: String): List<TicketCheckProvider.SearchResult> = TODO()
}
