/*
 * Starts the desktop app: creates a data folder in the user's home, sends logging to a file there,
 * opens the preferences store in the same folder, starts Koin with the app and tickets modules,
 * then runs the Compose application.
 */
package eu.dalmedex.desktop

import androidx.compose.ui.window.application
import eu.dalmedex.desktop.app.appModule
import eu.dalmedex.desktop.cache.DATA_STORE_FILE_NAME
import eu.dalmedex.desktop.cache.createDataStore
import eu.dalmedex.scan.tickets.ticketsModule
import java.io.File
import java.io.FileOutputStream
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import org.koin.core.context.startKoin

fun main() {
    val dir = File(System.getProperty("user.home"), ".dalmedex-checkin").apply { mkdirs() }
    // Added to the root logger, so every logger's records reach the file; the stream opens in
    // append mode and keeps earlier runs' logs.
    Logger.getLogger("").addHandler(FlushingStreamHandler(FileOutputStream(File(dir, "app.log"), true), SimpleFormatter()))
    val dataStore = createDataStore { File(dir, DATA_STORE_FILE_NAME).absolutePath }
    startKoin { modules(appModule(dataStore, dir), ticketsModule) }
    application(content = ComposableSingletons_MainKt.appContent)
}
