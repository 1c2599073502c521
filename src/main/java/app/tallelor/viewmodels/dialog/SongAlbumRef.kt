/*
 * Read-only accessor that returns the receiver's songAlbum, which may be null.
 */
package app.tallelor.viewmodels.dialog

internal class SongAlbumRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songAlbum
}
