/*
 * Casts any RESPType to RESPNull, giving null instead of throwing when it is another type.
 */
@file:JvmName("RESPNullKt")

package app.tallelor.kit.resp.types

fun RESPType.asNull(): RESPNull? {
    return this as? RESPNull
}
