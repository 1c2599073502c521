/*
 * Read-only accessor that returns the receiver's songArtist, which may be null.
 */
package app.tallelor.viewmodels.dialog

internal class SongArtistRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songArtist
}
