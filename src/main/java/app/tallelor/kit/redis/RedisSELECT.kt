/*
 * Sends SELECT with the database index as a decimal string and reports whether the reply passes
 * expectOK.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPType

// SELECT index
class RedisSELECT(val index: Int) : RedisCommand<Boolean>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.SELECT, index.toString())
    }

    override fun transform(result: RESPType): Boolean {
        return result.expectOK()
    }
}
