/*
 * Adds a cast that returns a RESPType as a RESPMap, or null.
 */
@file:JvmName("RESPMapKt")

package app.tallelor.kit.resp.types

public fun RESPType.asMap(): RESPMap? {
    return this as? RESPMap
}
