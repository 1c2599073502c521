/*
 * Holds an arbitrary-precision integer, parsed from the text that the stream yields and written
 * back after the big-number type token.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger

class RESPBigNumber(override var value: BigInteger? = null) : RESPTypeParser<BigInteger> {
    override val type = RESPTypeToken.BigNumber

    override suspend fun read(channel: InputStream) {
        // Text that is not a decimal integer makes toBigInteger throw NumberFormatException, and
        // value stays unchanged.
        value = RESPType.resp(channel).decodeToString().toBigInteger()
    }

    /**
     * A null value is written as 0, which matches toString but not toSimpleString, since that
     * prints null.
     */
    override suspend fun write(channel: OutputStream): OutputStream = RESPType.resp(RESPType.type(channel, type), value ?: 0)

    override fun toString() = "RBigInt(${value ?: BigInteger.ZERO})"

    override fun toSimpleString() = "${value}"
}

fun RESPType.asBigNumber(): RESPBigNumber? = this as? RESPBigNumber
