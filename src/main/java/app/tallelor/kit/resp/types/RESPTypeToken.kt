/*
 * Pairs each RESP type with its class and the code of its leading marker character, with byte
 * holding that code for comparison with stream bytes.
 */
package app.tallelor.kit.resp.types

import kotlin.reflect.KClass

enum class RESPTypeToken(val kclass: KClass<out RESPType>, val code: Int) {
    SimpleString(RESPSimpleString::class, '+'.code),
    SimpleError(RESPSimpleError::class, '-'.code),
    Integer(RESPInteger::class, ':'.code),
    BulkString(RESPBulkString::class, '$'.code),
    Array(RESPArray::class, '*'.code),
    Null(RESPNull::class, '_'.code),
    Boolean(RESPBoolean::class, '#'.code),
    Double(RESPDouble::class, ','.code),
    BigNumber(RESPBigNumber::class, '('.code),
    BulkError(RESPBulkError::class, '!'.code),
    VerbatimString(RESPVerbatimString::class, '='.code),
    Map(RESPMap::class, '%'.code),
    Set(RESPSet::class, '~'.code),
    Push(RESPPush::class, '>'.code),
    /**
     * Hello and Ping use letters as their codes.
     */
    Hello(RESPHello::class, 'H'.code),
    Ping(RESPPing::class, 'P'.code);

    /**
     * Every code is ASCII, so toByte keeps its value unchanged.
     */
    val byte: Byte = code.toByte()
}
