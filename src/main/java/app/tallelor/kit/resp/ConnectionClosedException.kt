package app.tallelor.kit.resp

import java.net.SocketException

/**
 * Exception thrown when the connection to the server was closed.
 */
class ConnectionClosedException : SocketException("Connection was closed")
