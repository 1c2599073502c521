/*
 * Builds a CLIENT SETNAME request that carries the given name. The command reports success only
 * when expectOK accepts the reply.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPType

class RedisCLIENTSETNAME(
    val name: String
) : RedisCommand<Boolean>() {
    companion object {
        private const val CLIENT_SETNAME = "SETNAME"
    }

    override fun transform(result: RESPType): Boolean {
        return result.expectOK()
    }

    override fun getRequestObject(): RESPType {
        return command(RedisCommands.CLIENT, CLIENT_SETNAME, name)
    }
}
