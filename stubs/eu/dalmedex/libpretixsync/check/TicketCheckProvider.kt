// Stand-in for the ticket-sync library: the check and search contract both providers fulfil.
package eu.dalmedex.libpretixsync.check

import eu.dalmedex.libpretixsync.db.Answer
import eu.dalmedex.libpretixsync.db.Question

interface TicketCheckProvider {
    enum class CheckInType { ENTRY, EXIT }

    /** [lists] maps event slug to check-in list id; the secret is looked up in all of them. */
    fun check(
        lists: Map<String, Long>,
        secret: String,
        type: CheckInType,
        answers: List<Answer>?,
        ignoreUnpaid: Boolean,
    ): CheckResult

    fun search(lists: Map<String, Long>, query: String): List<SearchResult>

    class QuestionAnswer(val question: Question, val value: String?)

    class CheckResult(
        val type: Type,
        val reasonExplanation: String? = null,
        val ticket: String? = null,
        val variation: String? = null,
        val attendeeName: String? = null,
        val orderCode: String? = null,
        val positionId: Long? = null,
        val seat: String? = null,
        /** ISO-8601 time of the first entry, for [Type.USED]. */
        val firstScanned: String? = null,
        val isRequireAttention: Boolean = false,
        val checkinTexts: List<String> = emptyList(),
        /** Answers already given, shown with the result. */
        val shownAnswers: List<QuestionAnswer> = emptyList(),
        /** For [Type.ANSWERS_REQUIRED]: every question to ask, with any value already given. */
        val requiredAnswers: List<QuestionAnswer> = emptyList(),
        val eventSlug: String? = null,
        val eventName: String? = null,
        val productId: Long? = null,
        /** Server path or URL of the ticket's image, for DalmedexApi.downloadFile. */
        val imageUrl: String? = null,
    ) {
        enum class Type { VALID, USED, UNPAID, CANCELED, INVALID, ANSWERS_REQUIRED, ERROR }
    }

    class SearchResult(
        val secret: String?,
        val ticket: String?,
        val variation: String?,
        val attendeeName: String?,
        val orderCode: String?,
        val positionId: Long?,
        val status: Status?,
        val isRedeemed: Boolean,
        val isRequireAttention: Boolean,
    ) {
        enum class Status { PAID, CANCELED, PENDING }
    }
}
