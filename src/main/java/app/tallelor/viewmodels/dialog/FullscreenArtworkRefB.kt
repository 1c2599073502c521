/*
 * Getter and setter bound to one receiver, reading and writing its fullscreenArtwork flag.
 */
package app.tallelor.viewmodels.dialog

internal class FullscreenArtworkRefB(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): Boolean = receiver.fullscreenArtwork

  public fun `set`(`value`: Boolean) {
    receiver.fullscreenArtwork = value
  }
}
