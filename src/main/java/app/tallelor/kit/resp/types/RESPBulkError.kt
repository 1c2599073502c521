/*
 * Reuses the bulk-string read, which takes a length and then the bytes, and changes only the
 * reported type token and the text forms.
 */
package app.tallelor.kit.resp.types

class RESPBulkError(value: ByteArray? = null) : RESPBulkString(value) {
    override val type = RESPTypeToken.BulkError

    override fun toString() = "RError(${value ?: "<empty>"})"

    override fun toSimpleString() = toString()
}
