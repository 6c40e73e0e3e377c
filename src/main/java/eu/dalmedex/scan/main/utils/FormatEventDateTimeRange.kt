package eu.dalmedex.scan.main.utils

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

private val dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
private val timeFormat = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

/** In the event's own offset; an end on the start's day shows only its time. */
fun formatEventDateTimeRange(dateFrom: OffsetDateTime, dateTo: OffsetDateTime?): String {
    val from = "${dateFrom.format(dateFormat)} ${dateFrom.format(timeFormat)}"
    return when {
        dateTo == null -> from
        dateTo.toLocalDate() == dateFrom.toLocalDate() -> "$from – ${dateTo.format(timeFormat)}"
        else -> "$from – ${dateTo.format(dateFormat)} ${dateTo.format(timeFormat)}"
    }
}
