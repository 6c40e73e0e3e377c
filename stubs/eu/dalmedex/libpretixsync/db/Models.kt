// Stand-in for the ticket-sync library: the stored types the app reads.
package eu.dalmedex.libpretixsync.db

data class CheckInList(val server_id: Long, val name: String, val subevent_id: Long?)

data class QuestionOption(val server_id: Long, val answer: String)

/**
 * [type]: "T" text, "S" one line, "N" number, "B" yes/no, "C" one choice, "M" several choices,
 * "CC" country, "D" date, "H" time, "TEL" phone, "F" photo. Date bounds are epoch millis.
 */
data class Question(
    val server_id: Long,
    val question: String,
    val type: String,
    val required: Boolean,
    val options: List<QuestionOption>,
    val dateMin: Long?,
    val dateMax: Long?,
)

/** For "F" the value is what [eu.dalmedex.libpretixsync.api.DalmedexApi.uploadFile] returned. */
data class Answer(val question: Question, val value: String)
