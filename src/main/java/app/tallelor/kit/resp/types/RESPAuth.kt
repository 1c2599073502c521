package app.tallelor.kit.resp.types

/**
 * Represents authentication credentials.
 *
 * @property username the username (default is "default").
 * @property password the password (default is empty).
 */
data class RESPAuth(
    val username: String = "default",
    val password: String = ""
) {

    /**
     * Returns a debug-friendly string representation.
     */
    override fun toString(): String = "RAuth($username, $password)"
}
