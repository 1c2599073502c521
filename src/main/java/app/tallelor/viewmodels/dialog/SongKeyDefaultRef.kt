/*
 * Read-only accessor that returns the receiver's songKeyDefault as a non-null Int.
 */
package app.tallelor.viewmodels.dialog

internal class SongKeyDefaultRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): Int = receiver.songKeyDefault
}
