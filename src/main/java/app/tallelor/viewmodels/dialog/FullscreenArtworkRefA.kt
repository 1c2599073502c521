/*
 * Bound getter and setter that read and write the receiver's fullscreenArtwork flag.
 */
package app.tallelor.viewmodels.dialog

internal class FullscreenArtworkRefA(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): Boolean = receiver.fullscreenArtwork

  public fun `set`(`value`: Boolean) {
    receiver.fullscreenArtwork = value
  }
}
