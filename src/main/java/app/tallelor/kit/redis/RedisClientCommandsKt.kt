/*
 * Decides whether a RESP reply counts as success: a boolean reply must be true, and a parsed reply
 * must read exactly OK.
 */
@file:JvmName("RedisClientCommandsKt")

package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPBoolean
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

internal fun RESPType.expectOK(): Boolean {
    return when (this) {
        is RESPBoolean -> this.value == true
        is RESPTypeParser<*> -> this.dataString() == "OK"
        else -> false
    }
}
