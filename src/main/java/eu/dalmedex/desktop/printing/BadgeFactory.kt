package eu.dalmedex.desktop.printing

import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.tickets.data.PrintLayoutFetcher
import org.jetbrains.compose.resources.StringResource

class BadgeFactory(private val config: DataStoreConfigStore, private val layouts: PrintLayoutFetcher) {
    /** Prints the ticket's badge on the chosen printer; returns null when printed, else why not. */
    fun print(result: TicketCheckProvider.CheckResult): StringResource? = TODO()
}
