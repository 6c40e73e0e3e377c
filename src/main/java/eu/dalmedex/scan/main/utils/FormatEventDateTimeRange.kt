package eu.dalmedex.scan.main.utils

import java.time.OffsetDateTime

fun formatEventDateTimeRange(dateFrom: OffsetDateTime, dateTo: OffsetDateTime?): String = TODO()
