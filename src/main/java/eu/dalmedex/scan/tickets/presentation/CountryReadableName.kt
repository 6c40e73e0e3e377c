package eu.dalmedex.scan.tickets.presentation

import com.vanniktech.locale.Country

fun Country.readableName(): String =
    // Short names made only of uppercase letters and underscores are kept as-is.
    if (name.length <= 4 && name.all { it.isUpperCase() || it == '_' }) name
    else name.lowercase()
        .replace(Regex("(?:^|_+)(\\p{L})")) {
            val prefix = if (it.value.startsWith("_")) " " else ""
            prefix + it.groupValues[1].uppercase()
        }
