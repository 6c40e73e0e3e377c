package eu.dalmedex.scan.tickets.data

/** When a badge is printed without the print button: never, on a valid scan, or on any scan of a real ticket. */
enum class BadgePrintPolicy(val storageValue: String) {
    NEVER("never"),
    SUCCESS("success"),
    ALWAYS("always");

    companion object {
        fun fromStorageValue(value: String): BadgePrintPolicy = entries.firstOrNull { it.storageValue == value } ?: NEVER
    }
}
