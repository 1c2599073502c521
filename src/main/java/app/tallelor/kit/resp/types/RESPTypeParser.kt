/*
 * A RESP type that carries a nullable typed value, which value(v) sets and then returns itself for
 * chaining.
 */
package app.tallelor.kit.resp.types

interface RESPTypeParser<T: Any?> : RESPType {
    var value: T?

    fun dataString(): String? = value?.toString()

    fun value(value: T): RESPTypeParser<T> = this.also { this.value = value }
}
