package app.tallelor.kit.redis

/**
 * The Redis command keywords used by this client.
 */
enum class RedisCommands {
    /**
     * Each constant's name is sent verbatim as the command word, so names must match the Redis
     * spelling.
     */
    GET,
    HGET,
    HMGET,
    HGETALL,
    AUTH,
    SUBSCRIBE,
    UNSUBSCRIBE,
    LLEN,
    LPOS,
    LINDEX,
    LRANGE,
    SELECT,
    CLIENT,
    TTL,
    FCALL_RO,
}
