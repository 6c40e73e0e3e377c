/*
 * Registers Koin factories for the ticket-scanning code handler, its connectivity helper, an audio
 * player and three view models, so every lookup builds a new instance from dependencies already
 * held in the container.
 */
package eu.dalmedex.scan.tickets

import eu.iamkonstantin.kotlin.gadulka.GadulkaPlayer
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.printing.BadgeFactory
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.tickets.data.ConnectivityHelper
import eu.dalmedex.scan.tickets.data.PrintLayoutFetcher
import eu.dalmedex.scan.tickets.data.TicketCodeHandler
import eu.dalmedex.scan.tickets.presentation.QuestionsDialogViewModel
import eu.dalmedex.scan.tickets.presentation.TicketHandlingDialogViewModel
import eu.dalmedex.scan.tickets.presentation.TicketSearchBarViewModel
import org.koin.dsl.module
import org.koin.dsl.onClose

val ticketsModule = module {
    // The check provider is passed as a lambda, so get runs each time the handler invokes it
    // rather than once when the handler is built.
    factory { TicketCodeHandler(get<DataStoreConfigStore>(), get<AppCache>(), { get<TicketCheckProvider>() }, get<GadulkaPlayer>(), get<SentryInterface>(), get<ConnectivityHelper>(), get<PrintLayoutFetcher>()) }
    factory { ConnectivityHelper() }
    factory { TicketSearchBarViewModel({ get<TicketCheckProvider>() }, get<DataStoreConfigStore>()) }
    factory { TicketHandlingDialogViewModel(get<TicketCodeHandler>(), get<BadgeFactory>(), get<DataStoreConfigStore>(), get<AppCache>(), get<DalmedexApi>()) }
    factory { QuestionsDialogViewModel(get<DataStoreConfigStore>(), get<DalmedexApi>()) }
    // The close callback takes a nullable instance, so release runs only when Koin hands over a
    // player.
    factory { GadulkaPlayer() }.onClose { it?.release() }
}
