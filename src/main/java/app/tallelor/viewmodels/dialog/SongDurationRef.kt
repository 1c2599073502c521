/*
 * Read-only accessor that returns the receiver's songDuration, which may be null.
 */
package app.tallelor.viewmodels.dialog

internal class SongDurationRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songDuration
}
