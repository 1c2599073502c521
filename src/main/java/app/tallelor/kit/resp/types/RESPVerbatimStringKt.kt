/*
 * Casts a RESPType to RESPVerbatimString, giving null for any other type.
 */
package app.tallelor.kit.resp.types

fun RESPType.asVerbatimString() : RESPVerbatimString? {
  return this as? RESPVerbatimString
}
