/*
 * Drives SyncRootService through real syncs against the local test server. One test checks that a
 * success stores the sync time and that a failed later sync stores and publishes its error. The
 * other checks that a check-in made offline is sent to the server by the next sync. Each test
 * waits on syncState with a timeout instead of sleeping.
 */
package eu.dalmedex.desktop.app.sync

import eu.dalmedex.MEETUP
import eu.dalmedex.TestApp
import eu.dalmedex.desktop.app.navigation.Route
import eu.dalmedex.desktop.cache.DataStoreConfig.PreferenceKeys
import eu.dalmedex.desktop.cache.setOfflineMode
import eu.dalmedex.libpretixsync.check.OnlineCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckInType.ENTRY
import eu.dalmedex.libpretixsync.check.TicketCheckProvider.CheckResult.Type
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test
import stubserver.startTicketServer

class SyncRootServiceTest {

    /**
     * first suspends until a state satisfies done, and withTimeout turns a sync that never gets
     * there into a test failure after 20 seconds instead of a hang.
     */
    private fun SyncRootService.await(done: (SyncState) -> Boolean) = runBlocking { withTimeout(20_000) { syncState.first(done) } }

    /** A new service on the main route, as at the app's start: it syncs the stored selection once. */
    private fun TestApp.syncOnce(): SyncState = koin.get<SyncRootService>().run {
        onRouteChanged(Route.Main.route)
        // skipFutureSyncs is called only after a final result arrives, before the test moves on.
        await { it is SyncState.Success || it is SyncState.Error }.also { skipFutureSyncs() }
    }

    @Test
    fun syncStoresItsTimeAndAFailureKeepsTheError() = TestApp().use { app ->
        app.select(MEETUP)
        val service = app.koin.get<SyncRootService>()
        service.onRouteChanged(Route.Main.route)
        assertInstanceOf(SyncState.Success::class.java, service.await { it is SyncState.Success || it is SyncState.Error })
        assertNotNull(app.config.prefs.value[PreferenceKeys.LAST_SYNC])

        app.server.stop(0)
        // The server is already stopped, so the sync the test awaits after this selection change
        // can only fail.
        app.select(MEETUP.copy(listName = "Door (again)"))
        val error = service.await { it is SyncState.Error } as SyncState.Error
        // The same error must reach both the stored preference and minimumSyncState.
        assertEquals(error.message, app.config.prefs.value[PreferenceKeys.LAST_FAILED_SYNC_MSG])
        assertEquals(error, service.minimumSyncState.value)
        runBlocking { withTimeout(5_000) { service.showMainSyncProgress.first { it } } }
        service.skipFutureSyncs()
    }

    @Test
    fun anOfflineCheckInIsUploadedAtTheNextSync() = TestApp().use { app ->
        app.select(MEETUP)
        assertInstanceOf(SyncState.Success::class.java, app.syncOnce())
        app.edit { it.setOfflineMode(true) }
        val port = app.server.address.port
        app.server.stop(0)
        // With the server stopped and offline mode on, the check still comes back VALID, so it was
        // decided from locally synced data.
        assertEquals(Type.VALID, app.koin.get<TicketCheckProvider>().check(app.config.selectedLists, "MEET1", ENTRY, null, false).type)

        // Restarting on the same port keeps the stored server address valid for the next sync.
        val server = startTicketServer(port, TestApp.DATA_FILE)
        assertInstanceOf(SyncState.Success::class.java, app.syncOnce())
        // An online check now sees MEET1 as USED, which holds only if the offline check-in reached
        // the server during that sync.
        assertEquals(Type.USED, OnlineCheckProvider(app.koin.get()).check(app.config.selectedLists, "MEET1", ENTRY, null, false).type)
        server.stop(0)
    }
}
