/*
 * Declares the Koin graph for the desktop app. It builds one config store, one cache and one API
 * client over the DataStore and data folder that main passes in, and view models resolve these by
 * type. The API client reads the URL and key through lambdas, so it picks up settings saved later.
 */
package eu.dalmedex.desktop.app

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import eu.dalmedex.desktop.app.sync.SyncRootService
import eu.dalmedex.desktop.cache.AppCache
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.printing.BadgeFactory
import eu.dalmedex.desktop.webcam.data.WebCamViewModel
import eu.dalmedex.libpretixsync.SentryInterface
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.libpretixsync.check.OfflineCheckProvider
import eu.dalmedex.libpretixsync.check.OnlineCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.scan.main.presentation.MainViewModel
import eu.dalmedex.scan.main.presentation.selectevent.SelectEventListViewModel
import eu.dalmedex.scan.settings.presentation.SettingsViewModel
import eu.dalmedex.scan.stats.presentation.EventStatsViewModel
import eu.dalmedex.scan.tickets.data.PrintLayoutFetcher
import eu.dalmedex.scan.welcome.presentation.WelcomeViewModel
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** Reports errors to the app's log. */
private object LogSentry : SentryInterface {
    /**
     * Logs at SEVERE under the logger named Sentry, whose records propagate to the root handler
     * that main attaches.
     */
    override fun captureException(t: Throwable) {
        Logger.getLogger("Sentry").log(Level.SEVERE, t.message, t)
    }
}

fun appModule(dataStore: DataStore<Preferences>, dataDir: File) = module {
    single { DataStoreConfigStore(dataStore) }
    single { AppCache(dataDir) }
    single {
        val config = get<DataStoreConfigStore>()
        DalmedexApi({ config.apiUrl }, { config.apiKey })
    }
    // A factory, not a single, so each injection checks the current offline setting; a cached
    // provider would keep the mode it was built with.
    factory<TicketCheckProvider> {
        // The offline provider works on the cache's data folder, the same folder main created.
        if (get<DataStoreConfigStore>().offlineMode) OfflineCheckProvider(get<AppCache>().dataDir) else OnlineCheckProvider(get())
    }
    single<SentryInterface> { LogSentry }
    single { PrintLayoutFetcher(get()) }
    single { BadgeFactory(get(), get()) }
    // Registered as a view model, so its lifetime follows the composition that obtains it, like
    // the screens' view models below.
    viewModel { SyncRootService(get(), get(), get()) }
    viewModel { MainViewModel(get(), get()) }
    viewModel { SelectEventListViewModel(get()) }
    viewModel { WelcomeViewModel(get()) }
    viewModel { EventStatsViewModel(get(), get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { WebCamViewModel(get()) }
}
