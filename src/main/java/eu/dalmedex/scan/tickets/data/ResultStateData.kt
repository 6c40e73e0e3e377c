package eu.dalmedex.scan.tickets.data

/** What a result view shows of a checked ticket. */
data class ResultStateData(
    val resultText: String? = null,
    val ticketAndVariationName: String? = null,
    val reasonExplanation: String? = null,
    val firstScanned: String? = null,
    val attendeeName: String? = null,
    val orderCodeAndPositionId: String? = null,
    val seat: String? = null,
    val questionAndAnswers: String? = null,
    val checkInTexts: String? = null,
    /** Set by the handler: badge printing is on and the ticket's product has a layout. */
    private val printable: Boolean = false,
) {
    fun isPrintable(): Boolean = printable
}

/** E.g. "ABC12-3"; null without an order code. */
fun orderCodeAndPositionId(orderCode: String?, positionId: Long?): String? =
    orderCode?.let { if (positionId != null) "$it-$positionId" else it }
