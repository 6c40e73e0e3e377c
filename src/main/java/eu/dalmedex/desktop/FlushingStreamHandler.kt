package eu.dalmedex.desktop

import java.io.OutputStream
import java.util.logging.Formatter
import java.util.logging.LogRecord
import java.util.logging.StreamHandler

/**
 * Stream handler that flushes after every published record.
 * Closing only flushes and leaves the target stream open.
 */
internal class FlushingStreamHandler : StreamHandler {

    constructor(target: OutputStream, formatter: Formatter) : super(target, formatter)

    @Synchronized
    override fun publish(record: LogRecord?) {
        super.publish(record)
        // Flushing after each record makes log lines reach the stream immediately instead of
        // waiting in the buffer.
        flush()
    }

    @Synchronized
    override fun close() {
        flush()
    }
}
