package eu.dalmedex.desktop.cache

import java.io.File

/** The app's local store: [dataDir] holds what sync downloaded and the check-ins made offline. */
class AppCache(val dataDir: File)
