/*
 * Reads and writes RESP3 double values, mapping the text tokens inf, -inf and nan to the matching
 * Kotlin Double constants in both directions. read decodes the payload from RESPType.resp as a
 * string, and write emits the type token before the payload.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

/**
 * Represent a value of type double
 * A RESP3 Double is similar to a [RESPBulkString] of an Float Value
 */
internal class RESPDouble(
    override var value: Double? = null
) : RESPTypeParser<Double> {

    override val type: RESPTypeToken = RESPTypeToken.Double

    override suspend fun read(channel: InputStream) {
        when (val data = RESPType.resp(channel).decodeToString()) {
            "inf" -> value = Double.POSITIVE_INFINITY
            "-inf" -> value = Double.NEGATIVE_INFINITY
            "nan" -> value = Double.NaN
            else -> value = data.toDouble()
        }
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        RESPType.type(channel, type)
        when (value) {
            // A null value is written with the Int overload and 0, so the later else branch only
            // ever sees a non-null number.
            null -> RESPType.resp(channel, 0)
            Double.NaN -> RESPType.resp(channel, "nan")
            Double.POSITIVE_INFINITY -> RESPType.resp(channel, "inf")
            Double.NEGATIVE_INFINITY -> RESPType.resp(channel, "-inf")
            else -> RESPType.resp(channel, value ?: 0.0)
        }
        return channel
    }

    override fun toString(): String {
        return "RDouble(${value ?: 0.0})"
    }

    override fun toSimpleString(): String {
        // A null value prints as 0.0.
        return (value ?: 0.0).toString()
    }
}

internal fun RESPType.asDouble(): RESPDouble? = this as? RESPDouble
