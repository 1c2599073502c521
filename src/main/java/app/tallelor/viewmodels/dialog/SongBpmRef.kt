/*
 * Read-only accessor that returns the receiver's songBpm, which may be null.
 */
package app.tallelor.viewmodels.dialog

internal class SongBpmRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songBpm
}
