package app.tallelor.viewmodels.dialog

/**
 * Writes go straight to the fullscreenArtwork flag of the bound model.
 */
internal class FullscreenArtworkRefA(
  public val receiver: ProjectInfoViewModel,
) {
  public operator fun `get`(): Boolean = receiver.fullscreenArtwork

  public operator fun `set`(`value`: Boolean) {
    receiver.fullscreenArtwork = value
  }
}
