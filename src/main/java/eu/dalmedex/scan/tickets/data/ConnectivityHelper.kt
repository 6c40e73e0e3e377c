package eu.dalmedex.scan.tickets.data

import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

class ConnectivityHelper {
    /** Whether a connection to the host and port of [url] opens within two seconds. */
    fun isReachable(url: String): Boolean = try {
        val uri = URI(url)
        val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
        Socket().use { it.connect(InetSocketAddress(uri.host, port), 2000) }
        true
    } catch (e: Exception) {
        false
    }
}
