/*
 * Carries an error message as a subtype of the simple string, tagged with the SimpleError token.
 * toString shows <empty> when the message is null.
 */
package app.tallelor.kit.resp.types

class RESPSimpleError(
    value: String? = null
) : RESPSimpleString(value) {
    override val type: RESPTypeToken get() = RESPTypeToken.SimpleError

    override fun toString(): String {
        return "RError(${this.value ?: "<empty>"})"
    }

    override fun toSimpleString(): String {
        return toString()
    }
}
