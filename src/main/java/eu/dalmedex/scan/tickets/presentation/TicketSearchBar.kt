package eu.dalmedex.scan.tickets.presentation

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.libpretixsync.check.TicketCheckProvider

class TicketSearchBarViewModel(
    private val provider: () -> TicketCheckProvider,
    private val config: DataStoreConfigStore,
) : ViewModel()

@Composable
fun TicketSearchBar(onSearchResult: (TicketCheckProvider.SearchResult) -> Unit, onSecret: (String) -> Unit) { TODO() }

fun TicketCheckProvider.SearchResult.orderCodeAndPositionId(): String? = TODO()
