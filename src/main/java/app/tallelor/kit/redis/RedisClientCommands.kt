package app.tallelor.kit.redis

interface RedisClientCommands {
    /**
     * Authenticate the redis client using the specified username and password.
     */
    suspend fun auth(username: String, password: String): Boolean

    /**
     * Send [command] to redis.
     */
    suspend fun <T> send(command: RedisCommand<T>): Unit

    /**
     * Returns nothing, so callers read each command's outcome from that command's own result.
     */
    suspend fun send(commands: Array<RedisCommand<*>>)

    /**
     * Add this redis client as a subscriber to the specified [channel].
     */
    suspend fun subscribe(channel: String): RedisSubscription?
}
