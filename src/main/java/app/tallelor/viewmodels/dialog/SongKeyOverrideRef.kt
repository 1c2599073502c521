/*
 * Bound accessor that reads and writes the receiver's songKeyOverride, always as a non-null Int.
 */
package app.tallelor.viewmodels.dialog

internal class SongKeyOverrideRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): Int = receiver.songKeyOverride

  public fun `set`(`value`: Int) {
    receiver.songKeyOverride = value
  }
}
