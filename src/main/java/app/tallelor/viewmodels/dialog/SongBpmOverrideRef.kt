/*
 * Reads the receiver's nullable songBpmOverride and writes it only with a non-null String.
 */
package app.tallelor.viewmodels.dialog

internal class SongBpmOverrideRef(
  public val receiver: ProjectInfoViewModel,
) {
  public fun `get`(): String? = receiver.songBpmOverride

  public fun `set`(`value`: String) {
    receiver.songBpmOverride = value
  }
}
