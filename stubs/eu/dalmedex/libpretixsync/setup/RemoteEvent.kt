// Stand-in for the ticket-sync library: an event as the server lists it.
package eu.dalmedex.libpretixsync.setup

import java.time.OffsetDateTime

data class RemoteEvent(
    val name: String,
    val slug: String,
    val date_from: OffsetDateTime,
    val date_to: OffsetDateTime?,
    val subevent_id: Long?,
)
