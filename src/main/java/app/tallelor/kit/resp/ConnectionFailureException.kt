package app.tallelor.kit.resp

import java.net.SocketException

/**
 * Exception thrown when the client cannot establish a connection to the server.
 */
class ConnectionFailureException : SocketException("Failed to establish connection")
