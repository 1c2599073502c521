/*
 * Read-only accessor that returns the receiver's songTitle, which may be null.
 */
package app.tallelor.viewmodels.dialog

internal class SongTitleRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songTitle
}
