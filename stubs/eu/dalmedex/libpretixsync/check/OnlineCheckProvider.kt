// Stand-in for the ticket-sync library: checks and searches asked of the server.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.api.ApiException
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.db.Answer
import java.io.IOException

/** A check the server cannot answer gives [TicketCheckProvider.CheckResult.Type.ERROR]; a failed search throws. */
class OnlineCheckProvider(private val api: DalmedexApi) : TicketCheckProvider {
    override fun check(
        lists: Map<String, Long>,
        secret: String,
        type: TicketCheckProvider.CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): TicketCheckProvider.CheckResult = try {
        Rules.result(api.check(Rules.request(lists, secret, type, answers, ignoreUnpaid)))
    } catch (e: IOException) {
        TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ERROR, e.message ?: "Network error")
    } catch (e: ApiException) {
        TicketCheckProvider.CheckResult(TicketCheckProvider.CheckResult.Type.ERROR, e.message)
    }

    override fun search(lists: Map<String, Long>, query: String): List<TicketCheckProvider.SearchResult> =
        api.search(Rules.searchRequest(lists, query)).objs().map(Rules::searchResult)
}
