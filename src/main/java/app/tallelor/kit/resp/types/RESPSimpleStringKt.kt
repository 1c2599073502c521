/*
 * Safe casts that return null when the receiver is of another RESP type.
 */
package app.tallelor.kit.resp.types

fun RESPType.asSimpleString(): RESPSimpleString? = this as? RESPSimpleString
fun RESPType.asSimpleError(): RESPSimpleError? = this as? RESPSimpleError
