// Stand-in for the ticket-sync library's error-reporting hook: the app hands in what reports errors.
package eu.dalmedex.libpretixsync

interface SentryInterface {
    fun captureException(t: Throwable)
}
