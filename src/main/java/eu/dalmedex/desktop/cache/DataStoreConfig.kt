package eu.dalmedex.desktop.cache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences

import okio.Path.Companion.toPath

/**
 * The preferences DataStore expects files ending in .preferences_pb.
 */
const val DATA_STORE_FILE_NAME = "prefs.preferences_pb"

/**
 * producePath runs lazily; keep one DataStore per file open.
 */
fun createDataStore(producePath: () -> String): DataStore<Preferences> =
    PreferenceDataStoreFactory.createWithPath(
        produceFile = { producePath().toPath() },
    )
