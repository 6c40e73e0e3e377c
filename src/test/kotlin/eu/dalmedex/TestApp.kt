/*
 * Builds a throwaway copy of the app for tests: a local test server on a free port, a temporary
 * data folder, and the app's Koin modules started over a settings store in that folder. By default
 * the device is registered against that server the same way the welcome screen does it. close
 * tears down Koin, the server and the folder. The Compose helpers below wait for text before
 * checking or clicking it.
 */
package eu.dalmedex

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.MutablePreferences
import com.sun.net.httpserver.HttpServer
import eu.dalmedex.desktop.app.appModule
import eu.dalmedex.desktop.cache.DATA_STORE_FILE_NAME
import eu.dalmedex.desktop.cache.DataStoreConfigStore
import eu.dalmedex.desktop.cache.EventSelection
import eu.dalmedex.desktop.cache.applyDeviceConfig
import eu.dalmedex.desktop.cache.applyEventSelections
import eu.dalmedex.desktop.cache.createDataStore
import eu.dalmedex.libpretixsync.api.DalmedexApi
import eu.dalmedex.scan.tickets.ticketsModule
import eu.dalmedex.scan.welcome.presentation.APP_VERSION
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import stubserver.startTicketServer

/** The first event with its main entrance list, as the server stand-in's data holds them. */
val SUMMIT = EventSelection("summit26", "Open Source Summit 2026", null, 1, "Main entrance")

/**
 * The second event used in tests, with list 3 named Door; the sync tests copy it with another list
 * name to change the selection.
 */
val MEETUP = EventSelection("meetup26", "Kotlin Meetup Autumn", null, 3, "Door")

/** The app's Koin graph over a fresh settings store and data folder, against a fresh server stand-in. */
class TestApp(configured: Boolean = true) : AutoCloseable {
    // Port 0 lets the system pick a free port, so tests never clash on a fixed one; url is then
    // built from the bound address.
    val server: HttpServer = startTicketServer(0, DATA_FILE)
    val url = "http://127.0.0.1:${server.address.port}"
    val dir: File = Files.createTempDirectory("checkin-test").toFile()
    // startKoin sets up the global Koin context, so only one TestApp can be open at a time; close
    // stops it again.
    val koin: Koin = startKoin {
        modules(appModule(createDataStore { File(dir, DATA_STORE_FILE_NAME).absolutePath }, dir), ticketsModule)
    }.koin
    // Fetched from Koin on each read, so it is the same store the app's own screens and services
    // use.
    val config: DataStoreConfigStore get() = koin.get()

    init {
        if (configured) {
            // Registers with the real setup call and stores the result the way WelcomeViewModel
            // does, so tests start on an already set-up device.
            val device = DalmedexApi.setup(url, SETUP_TOKEN, APP_VERSION)
            edit { it.applyDeviceConfig(url, device.apiKey, device.serial, device.deviceId, device.organizer, APP_VERSION) }
        }
    }

    fun select(vararg selections: EventSelection) = edit { it.applyEventSelections(EventSelection.toJson(selections.toList())) }

    // Blocks until the edit is written, so the change is visible to the next step of the test.
    fun edit(transform: suspend (MutablePreferences) -> Unit) = runBlocking { config.edit(transform) }

    override fun close() {
        stopKoin()
        server.stop(0)
        dir.deleteRecursively()
    }

    companion object {
        val DATA_FILE = File("stubs/server-data.json")
        /**
         * Read from the data file on every access, so the token matches what the local test server
         * was started with.
         */
        val SETUP_TOKEN: String get() = JSONObject(DATA_FILE.readText()).getString("setup_token")
    }
}

/** Waits until a node shows [text]; string resources load asynchronously. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.shows(text: String) = waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.click(text: String) {
    // Waiting first matters because onNodeWithText fails at once when no node matches yet; it also
    // fails when the text appears on more than one node.
    shows(text)
    onNodeWithText(text).performClick()
}
