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
) {
    fun isPrintable(): Boolean = TODO()
}
