package eu.dalmedex.scan.tickets.data

import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.iamkonstantin.kotlin.gadulka.GadulkaPlayer

class TicketCodeHandler(
    private val config: DataStoreConfigStore,
    private val appCache: AppCache,
    private val provider: () -> TicketCheckProvider,
    private val player: GadulkaPlayer,
    private val sentry: SentryInterface,
    private val connectivity: ConnectivityHelper,
    private val printLayoutFetcher: PrintLayoutFetcher,
)
